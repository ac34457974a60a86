/*
 * Stand-in for the app's servers, which can't be had: a small replacement (JDK HttpServer) that
 * answers every call the app makes by computing it from data/red.json (see Red):
 *   api/...     the Retrofit api.TrenesApi (R.string.trenesApiUrl)
 *   old/...     the older Volley calls: config, tiempos, itinerario, alertas/{ramal}, mapas/data
 *   img/...     splash and line images (plain PNGs), tiles/{z}/{x}/{y}.png the map tiles
 *   web/...     the pages the app opens in WebViews (chat, estaciones/{id}, tos, privacy)
 * It listens on the loopback address, port from the system property trenes.server.port (8089).
 * Tests call ensureStarted(); main() starts it on its own. Unknown ids get 404, bad input 400.
 */
package com.ixnoren.trenesenvivo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class TrenesServer {

    public static final String PROPIEDAD_PUERTO = "trenes.server.port";
    /** Set JVM-wide once started: Robolectric loads this class again in each sandbox. */
    private static final String PROPIEDAD_INICIADO = "trenes.server.started";

    private static final DateTimeFormatter RFC3339 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final DateTimeFormatter VIEJO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Red red;
    private final List<JsonObject> reclamos = new ArrayList<>();

    /** An error answer: HTTP status and message. */
    static final class Falla extends RuntimeException {
        final int codigo;

        Falla(int codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    TrenesServer(Red red) {
        this.red = red;
    }

    /**
     * Starts the server once per JVM on the configured port and returns that port. If the port is
     * taken by this server started in another JVM (tests running side by side), that one is used.
     */
    public static synchronized int ensureStarted() throws IOException {
        int puerto = Integer.getInteger(PROPIEDAD_PUERTO, 8089);
        if (System.getProperty(PROPIEDAD_INICIADO) == null) {
            try {
                start(puerto);
            } catch (BindException e) {
                HttpURLConnection c = (HttpURLConnection) new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), puerto, "/api/lineas").openConnection();
                if (c.getResponseCode() != 200) throw e;
            }
            System.setProperty(PROPIEDAD_INICIADO, String.valueOf(puerto));
        }
        return Integer.parseInt(System.getProperty(PROPIEDAD_INICIADO));
    }

    public static HttpServer start(int puerto) throws IOException {
        TrenesServer servidor = new TrenesServer(new Red(cargarDatos()));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
        http.createContext("/", servidor::atender);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "trenes-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PROPIEDAD_PUERTO, 8089);
        start(puerto);
        System.out.println("TrenesServer: http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + puerto + "/");
    }

    /** data/red.json from the test class path, else from stubs/server/data under the working directory. */
    static JsonObject cargarDatos() throws IOException {
        InputStream in = TrenesServer.class.getResourceAsStream("red.json");
        if (in == null) in = Files.newInputStream(Paths.get(System.getProperty("user.dir"), "stubs", "server", "data", "red.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject(); // lenient: skips the leading comment
        }
    }

    private void atender(HttpExchange ex) throws IOException {
        byte[] cuerpo;
        String tipo = "application/json; charset=utf-8";
        int codigo = 200;
        try {
            String ruta = ex.getRequestURI().getPath();
            List<String> p = new ArrayList<>(Arrays.asList(ruta.replaceAll("^/+|/+$", "").split("/")));
            Map<String, String> q = consulta(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String seccion = p.remove(0);
            Object r;
            synchronized (this) {
                switch (seccion) {
                    case "api": r = api(ex.getRequestMethod(), p, q, leer(ex), base); break;
                    case "old": r = viejo(p, q, leer(ex), base); break;
                    case "img": case "tiles": r = imagen(seccion, p); break;
                    case "web": r = pagina(p); break;
                    default: throw new Falla(404, "No existe " + ruta);
                }
            }
            if (r instanceof byte[]) {
                cuerpo = (byte[]) r;
                tipo = "image/png";
            } else if (r instanceof String) {
                cuerpo = ((String) r).getBytes(StandardCharsets.UTF_8);
                tipo = "text/html; charset=utf-8";
            } else {
                cuerpo = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Falla f) {
            codigo = f.codigo;
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("error", f.getMessage());
            cuerpo = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            codigo = 400;
            cuerpo = ("{\"status\":\"error\",\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.getResponseHeaders().set("Cache-Control", "no-store"); // live data
        ex.sendResponseHeaders(codigo, cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    // ---------------------------------------------------------------- the Retrofit API (api/...)

    private JsonElement api(String metodo, List<String> p, Map<String, String> q, JsonElement body, String base) {
        String recurso = String.join("/", p);
        LocalDateTime ahora = Red.ahora();
        if (recurso.equals("lineas")) {
            JsonArray res = new JsonArray();
            for (Red.Linea l : red.lineas.values()) res.add(lineaJson(l, base));
            return res;
        }
        if (recurso.equals("alertas")) {
            JsonArray res = new JsonArray();
            for (Red.Linea l : red.lineas.values()) res.add(alertaResponse(l, base));
            return res;
        }
        if (p.size() == 3 && recurso.startsWith("alertas/linea/")) return alertaResponse(linea(p.get(2)), base);
        if (recurso.equals("alertas/viaje")) return alertasViaje(estacion(requerido(q, "desde")), q.containsKey("hasta") ? estacion(q.get("hasta")) : null, base);
        if (recurso.equals("alertas/geo")) return alertasGeo(estacion(requerido(q, "estacion")), base);
        if (recurso.equals("ramales")) {
            List<Integer> ids = enteros(q.get("ids")), lineas = enteros(q.get("lineas"));
            JsonArray res = new JsonArray();
            for (Red.Ramal r : red.ramales.values())
                if ((ids.isEmpty() || ids.contains(r.id)) && (lineas.isEmpty() || lineas.contains(r.linea.id)) && res.size() < limite(q, 30))
                    res.add(ramalJson(r, true, base));
            return resultados(res);
        }
        if (p.size() == 2 && p.get(0).equals("estaciones")) return estacionJson(estacion(p.get(1)), base);
        if (recurso.equals("estaciones")) return buscarEstaciones(q, base);
        if (recurso.equals("cercanas")) return cercanas(q, base);
        if (recurso.equals("horarios")) return horarios(q, ahora, base);
        if (recurso.equals("horarios/grupos")) return grupos(q, ahora, base);
        if (recurso.equals("itinerario")) return itinerario(q, ahora, base);
        if (recurso.equals("reclamos") && metodo.equals("POST")) return reclamo(body);
        throw new Falla(404, "No existe api/" + recurso);
    }

    private JsonObject buscarEstaciones(Map<String, String> q, String base) {
        List<Red.Estacion> candidatas = new ArrayList<>();
        if (q.containsKey("ids")) {
            for (int id : enteros(q.get("ids"))) if (red.estaciones.containsKey(id)) candidatas.add(red.estaciones.get(id));
        } else {
            String texto = normalizar(q.getOrDefault("nombre", ""));
            for (Red.Estacion e : red.estaciones.values())
                if (normalizar(e.nombre).contains(texto) || normalizar(e.nombreCorto).contains(texto)
                        || (e.otrosNombres != null && normalizar(e.otrosNombres).contains(texto)))
                    candidatas.add(e);
        }
        JsonArray res = new JsonArray();
        for (Red.Estacion e : candidatas) if (pasaFiltros(e, q) && res.size() < limite(q, 25)) res.add(estacionJson(e, base));
        return resultados(res);
    }

    private JsonObject cercanas(Map<String, String> q, String base) {
        double lat = Double.parseDouble(requerido(q, "lat")), lon = Double.parseDouble(requerido(q, "lon"));
        List<Red.Estacion> lista = new ArrayList<>();
        for (Red.Estacion e : red.estaciones.values()) {
            if (pasaFiltros(e, q) && (!q.containsKey("radio") || Red.distancia(lat, lon, e.lat, e.lon) <= Double.parseDouble(q.get("radio"))))
                lista.add(e);
        }
        lista.sort((a, b) -> Double.compare(Red.distancia(lat, lon, a.lat, a.lon), Red.distancia(lat, lon, b.lat, b.lon)));
        JsonArray res = new JsonArray();
        int desde = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        for (int i = desde; i < lista.size() && res.size() < limite(q, 10); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("distancia", Red.distancia(lat, lon, lista.get(i).lat, lista.get(i).lon));
            c.add("estacion", estacionJson(lista.get(i), base));
            res.add(c);
        }
        return resultados(res);
    }

    /** Next trains from desde (to hasta), or one train (servicio) wherever it is now. */
    private JsonObject horarios(Map<String, String> q, LocalDateTime ahora, String base) {
        Red.Estacion desde = estacion(requerido(q, "desde"));
        Red.Estacion hasta = q.containsKey("hasta") ? estacion(q.get("hasta")) : null;
        List<Red.Ramal> rs = ramalesDe(desde, q);
        List<Red.Corrida> lista = new ArrayList<>();
        if (q.containsKey("servicio")) {
            int id = Integer.parseInt(q.get("servicio"));
            Red.Corrida mejor = null;
            for (Red.Corrida c : Red.corridasAlrededor(rs, ahora)) {
                int i = c.indice(desde), j = hasta == null ? c.cantidad() - 1 : c.indice(hasta);
                if (c.id() != id || i < 0 || j <= i || c.llegada().isBefore(ahora)) continue;
                if (mejor == null || c.salida.isBefore(mejor.salida)) mejor = c;
            }
            if (mejor != null) lista.add(mejor);
        } else {
            List<Integer> cabeceras = enteros(q.get("cabeceras"));
            lista = red.viajes(desde, hasta, rs, ahora, false, limite(q, 10), c -> cabeceras.isEmpty() || cabeceras.contains(c.destino().id));
        }
        JsonArray res = new JsonArray();
        for (Red.Corrida c : lista) res.add(horarioJson(c, desde, hasta, ahora, base));
        return resultados(res);
    }

    /** One group per final terminus reachable from desde, three trains each. */
    private JsonObject grupos(Map<String, String> q, LocalDateTime ahora, String base) {
        Red.Estacion desde = estacion(requerido(q, "desde"));
        Map<Red.Estacion, JsonArray> porDestino = new LinkedHashMap<>();
        for (Red.Corrida c : red.viajes(desde, null, ramalesDe(desde, q), ahora, false, 500, c -> true)) {
            JsonArray g = porDestino.computeIfAbsent(c.destino(), d -> new JsonArray());
            if (g.size() < 3) g.add(horarioJson(c, desde, null, ahora, base));
        }
        JsonArray res = new JsonArray();
        porDestino.forEach((destino, horarios) -> {
            JsonObject g = new JsonObject();
            g.addProperty("name", destino.nombre);
            g.add("results", horarios);
            res.add(g);
        });
        return resultados(res);
    }

    private JsonObject itinerario(Map<String, String> q, LocalDateTime ahora, String base) {
        Red.Estacion desde = estacion(requerido(q, "desde"));
        Red.Estacion hasta = q.containsKey("hasta") ? estacion(q.get("hasta")) : null;
        LocalDateTime t = q.containsKey("fechaHora")
                ? OffsetDateTime.parse(q.get("fechaHora")).atZoneSameInstant(Red.ZONA).toLocalDateTime() : ahora;
        boolean llegada = "llegada".equals(q.get("tipoBusqueda"));
        JsonArray res = new JsonArray();
        Integer servicio = q.containsKey("servicio") ? Integer.valueOf(q.get("servicio")) : null;
        for (Red.Corrida c : red.viajes(desde, hasta, desde.ramales, t, llegada, limite(q, 8), c -> servicio == null || c.id() == servicio))
            res.add(horarioJson(c, desde, hasta, ahora, base));
        return resultados(res);
    }

    private JsonObject reclamo(JsonElement body) {
        if (body == null || !body.isJsonObject()) throw new Falla(400, "Falta el reclamo");
        JsonObject r = body.getAsJsonObject();
        for (String campo : new String[]{"nombre", "email", "reclamo"})
            if (!r.has(campo) || r.get(campo).isJsonNull() || r.get(campo).getAsString().trim().isEmpty())
                throw new Falla(400, "Falta " + campo);
        reclamos.add(r);
        JsonObject res = new JsonObject();
        res.addProperty("reclamoId", reclamos.size());
        return res;
    }

    private JsonArray alertasViaje(Red.Estacion desde, Red.Estacion hasta, String base) {
        JsonArray res = new JsonArray();
        List<JsonObject> vistas = new ArrayList<>();
        for (Red.Ramal r : desde.ramales) {
            if (hasta != null && !hasta.ramales.contains(r)) continue;
            for (JsonObject a : red.alertas(r)) {
                if (vistas.contains(a)) continue;
                vistas.add(a);
                res.add(alertaJson(a, base));
            }
        }
        return res;
    }

    /**
     * Each alert on the station's ramales as a notification shown on arrival, and each beacon of
     * the station (red.json) with one behaviour whose trigger, within its distances, shows its alert.
     */
    private JsonObject alertasGeo(Red.Estacion e, String base) {
        JsonArray acciones = new JsonArray(), behaviours = new JsonArray(), beacons = new JsonArray();
        for (JsonElement a : alertasViaje(e, null, base))
            acciones.add(accionGeo(e, acciones.size() + 1, true, a.getAsJsonObject().get("mensaje").getAsString(), base));
        if (e.beacons != null) {
            for (JsonElement el : e.beacons) {
                JsonObject b = el.getAsJsonObject(), trigger = new JsonObject(), behaviour = new JsonObject(), beacon = new JsonObject();
                JsonObject accion = accionGeo(e, acciones.size() + 1, false, b.get("mensaje").getAsString(), base);
                acciones.add(accion);
                trigger.add("action", accion.get("id"));
                trigger.add("minDistanceMts", b.get("minDistanceMts"));
                trigger.add("maxDistanceMts", b.get("maxDistanceMts"));
                trigger.addProperty("repeat", false);
                JsonArray triggers = new JsonArray();
                triggers.add(trigger);
                behaviour.add("id", accion.get("id"));
                behaviour.add("triggers", triggers);
                behaviours.add(behaviour);
                beacon.add("id", b.get("id"));
                beacon.add("behaviour", accion.get("id"));
                beacons.add(beacon);
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("scanMinutes", 15);
        res.addProperty("useBeaconScanner", beacons.size() > 0);
        res.add("actions", acciones);
        res.add("behaviours", behaviours);
        res.add("beacons", beacons);
        return res;
    }

    /** A notification action of a station (n-th of its own), that opens the station's page. */
    private static JsonObject accionGeo(Red.Estacion e, int n, boolean autostart, String mensaje, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("title", e.nombre);
        data.addProperty("message", mensaje);
        data.addProperty("url", base + "web/estaciones/" + e.id);
        data.addProperty("activityTitle", e.nombre);
        JsonObject accion = new JsonObject();
        accion.addProperty("id", e.id * 100 + n);
        accion.addProperty("type", "notification");
        accion.addProperty("autostart", autostart);
        accion.add("data", data);
        return accion;
    }

    private JsonObject alertaResponse(Red.Linea l, String base) {
        JsonObject res = new JsonObject();
        res.addProperty("nombre", l.nombre);
        res.add("estado", estadoLinea(l));
        JsonArray deLinea = new JsonArray(), ramales = new JsonArray();
        for (JsonElement el : red.datos.getAsJsonArray("alertas")) {
            JsonObject a = el.getAsJsonObject();
            if (a.get("linea").getAsInt() == l.id && !a.has("ramal")) deLinea.add(alertaJson(a, base));
        }
        for (Red.Ramal r : l.ramales) {
            JsonObject ra = new JsonObject();
            ra.addProperty("cabeceraInicial", r.cabecera(true).nombre);
            ra.addProperty("cabeceraFinal", r.cabecera(false).nombre);
            JsonArray propias = new JsonArray();
            for (JsonObject a : red.alertas(r)) if (a.has("ramal")) propias.add(alertaJson(a, base));
            ra.add("alertas", propias);
            ramales.add(ra);
        }
        res.add("alertas", deLinea);
        res.add("ramales", ramales);
        return res;
    }

    private JsonObject alertaJson(JsonObject a, String base) {
        JsonObject res = new JsonObject();
        res.addProperty("mensaje", a.get("mensaje").getAsString());
        res.addProperty("colorFondo", a.get("colorFondo").getAsString());
        res.add("ramal", a.has("ramal") ? ramalJson(red.ramales.get(a.get("ramal").getAsInt()), false, base) : JsonNull.INSTANCE);
        return res;
    }

    private JsonElement estadoLinea(Red.Linea l) {
        for (Red.Ramal r : l.ramales) {
            for (JsonObject a : red.alertas(r)) {
                JsonObject estado = new JsonObject();
                estado.addProperty("mensaje", a.get("mensaje").getAsString());
                estado.addProperty("color", a.get("colorFondo").getAsString());
                return estado;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonObject lineaJson(Red.Linea l, String base) {
        JsonObject res = new JsonObject();
        res.addProperty("id", l.id);
        res.addProperty("nombre", l.nombre);
        res.addProperty("publico", true);
        res.addProperty("imageUrl", base + "img/lineas/" + l.id + ".png");
        res.add("estado", estadoLinea(l));
        return res;
    }

    private JsonObject ramalJson(Red.Ramal r, boolean conEstaciones, String base) {
        JsonObject res = new JsonObject();
        res.addProperty("id", r.id);
        res.addProperty("nombre", r.nombre);
        res.addProperty("cabeceraInicial", r.cabecera(true).nombre);
        res.addProperty("cabeceraFinal", r.cabecera(false).nombre);
        res.addProperty("publico", true);
        res.add("linea", lineaJson(r.linea, base));
        if (conEstaciones) {
            JsonArray es = new JsonArray();
            for (Red.Estacion e : r.estaciones) es.add(estacionJson(e, base));
            res.add("estaciones", es);
        }
        return res;
    }

    private JsonObject estacionJson(Red.Estacion e, String base) {
        JsonObject res = new JsonObject();
        res.addProperty("id", e.id);
        res.addProperty("nombre", e.nombre);
        res.addProperty("nombreCorto", e.nombreCorto);
        res.add("posicion", posicion(e.lat, e.lon));
        JsonArray rs = new JsonArray();
        for (Red.Ramal r : e.ramales) rs.add(ramalJson(r, false, base));
        res.add("ramales", rs);
        return res;
    }

    private JsonObject horarioJson(Red.Corrida c, Red.Estacion desde, Red.Estacion hasta, LocalDateTime ahora, String base) {
        int i = c.indice(desde), j = hasta == null ? c.cantidad() - 1 : c.indice(hasta);
        JsonObject h = new JsonObject();
        h.add("desde", paradaJson(c, i, ahora));
        h.add("hasta", paradaJson(c, j, ahora));
        boolean enViaje = c.enViaje(ahora), realtime = enViaje || (c.salida.isAfter(ahora) && c.salida.isBefore(ahora.plusMinutes(30)));
        if (i == 0 && realtime) {
            JsonObject salida = new JsonObject(), estado = new JsonObject();
            salida.addProperty("fechaHora", rfc(c.salida));
            salida.addProperty("anden", c.anden(0));
            estado.addProperty("nombre", c.estado(ahora));
            salida.add("estado", estado);
            h.add("salida", salida);
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", c.id());
        s.addProperty("tren", String.valueOf(c.id()));
        s.addProperty("realtime", realtime);
        s.addProperty("ascendente", !c.ida);
        s.add("ramal", ramalJson(c.ramal, false, base));
        JsonObject tipo = new JsonObject();
        tipo.addProperty("id", c.tipo());
        tipo.addProperty("nombre", red.tiposServicio.get(c.tipo()));
        s.add("tipoServicio", tipo);
        if (enViaje) {
            double[] pos = c.posicion(ahora);
            JsonObject f = new JsonObject();
            f.addProperty("id", c.formacion());
            f.add("posicion", posicion(pos[0], pos[1]));
            f.addProperty("progreso", c.progreso(ahora));
            s.add("formacion", f);
        }
        s.add("cabeceraFinal", estacionJson(c.destino(), base));
        s.add("destino", paradaJson(c, c.cantidad() - 1, ahora));
        JsonArray paradas = new JsonArray();
        for (int k = 0; k < c.cantidad(); k++) paradas.add(paradaJson(c, k, ahora));
        s.add("estaciones", paradas);
        h.add("servicio", s);
        return h;
    }

    private JsonObject paradaJson(Red.Corrida c, int i, LocalDateTime ahora) {
        Red.Estacion e = c.parada(i);
        JsonObject p = new JsonObject();
        p.addProperty("id", e.id);
        p.addProperty("nombre", e.nombre);
        p.addProperty("nombreCorto", e.nombreCorto);
        p.addProperty("llegada", rfc(c.hora(i)));
        p.addProperty("segundos", Duration.between(ahora, c.hora(i)).getSeconds());
        p.addProperty("anden", c.anden(i));
        p.addProperty("progreso", c.progreso(i));
        p.addProperty("parada", c.para(i));
        p.addProperty("alcanzada", c.hora(i).isBefore(ahora));
        p.addProperty("activa", true);
        return p;
    }

    // ---------------------------------------------------------------- the older Volley calls (old/...)

    private JsonElement viejo(List<String> p, Map<String, String> q, JsonElement body, String base) {
        String recurso = p.isEmpty() ? "" : p.get(0);
        LocalDateTime ahora = Red.ahora();
        JsonElement data;
        switch (recurso) {
            case "config": {
                JsonObject version = new JsonObject(), android = red.datos.getAsJsonObject("version").deepCopy();
                version.add("android", android);
                JsonArray splashs = new JsonArray();
                for (JsonElement el : red.datos.getAsJsonArray("splashs")) {
                    JsonObject s = new JsonObject(), o = el.getAsJsonObject();
                    s.addProperty("imageUrl", base + "img/splash/" + o.get("imageName").getAsString());
                    s.add("imageName", o.get("imageName"));
                    s.add("duration", o.get("duration"));
                    if (o.has("action")) s.addProperty("action", base + o.get("action").getAsString());
                    if (o.has("ifAppNotInstalled")) s.add("ifAppNotInstalled", o.get("ifAppNotInstalled"));
                    splashs.add(s);
                }
                JsonObject d = new JsonObject();
                d.add("version", version);
                d.add("splashs", splashs);
                data = d;
                break;
            }
            case "tiempos": {
                JsonArray estaciones = new JsonArray();
                for (JsonElement el : body.getAsJsonObject().getAsJsonArray("estaciones")) {
                    JsonObject o = el.getAsJsonObject();
                    Red.Ramal r = ramalViejo(o.get("ramal").getAsInt());
                    int sentido = o.has("sentido") ? o.get("sentido").getAsInt() : 0;
                    estaciones.add(estacionDTO(r, indiceViejo(r, o.get("estacion").getAsInt()), sentido, ahora));
                }
                JsonObject d = new JsonObject();
                d.addProperty("fecha_hora", ahora.format(VIEJO));
                d.add("estaciones", estaciones);
                data = d;
                break;
            }
            case "itinerario": {
                JsonObject o = body.getAsJsonObject();
                Red.Ramal r = ramalViejo(o.get("ramal_id").getAsInt());
                Red.Estacion desde = r.estaciones.get(indiceViejo(r, o.get("estacion_origen").getAsInt()));
                Red.Estacion hasta = r.estaciones.get(indiceViejo(r, o.get("estacion_destino").getAsInt()));
                if (desde == hasta) throw new Falla(400, "Origen y destino iguales");
                LocalDateTime t = LocalDate.parse(o.get("fecha").getAsString()).atTime(LocalTime.parse(o.get("hora").getAsString()));
                JsonArray salidas = new JsonArray();
                for (Red.Corrida c : red.viajes(desde, hasta, Arrays.asList(r), t, false, 5, c -> true)) {
                    JsonObject s = new JsonObject();
                    JsonArray es = new JsonArray();
                    for (int k = c.indice(desde); k <= c.indice(hasta); k++) {
                        if (!c.para(k)) continue;
                        JsonObject e = new JsonObject();
                        e.addProperty("nombre", c.parada(k).nombre);
                        e.addProperty("fecha_llegada", c.hora(k).format(VIEJO));
                        es.add(e);
                    }
                    s.addProperty("fecha_salida", c.hora(c.indice(desde)).format(VIEJO));
                    s.add("estaciones", es);
                    salidas.add(s);
                }
                data = salidas;
                break;
            }
            case "alertas": {
                if (p.size() != 2) throw new Falla(404, "Falta el ramal");
                JsonObject d = new JsonObject();
                d.addProperty("mensaje", mensajeAlertas(ramalViejo(Integer.parseInt(p.get(1)))));
                data = d;
                break;
            }
            case "mapas":
                return mapa(q, ahora);
            default:
                throw new Falla(404, "No existe old/" + recurso);
        }
        JsonObject res = new JsonObject();
        res.addProperty("status", "success");
        res.add("data", data);
        return res;
    }

    /** The next three departures (head station) or trains (intermediate station) each way. */
    private JsonObject estacionDTO(Red.Ramal r, int idx, int sentido, LocalDateTime ahora) {
        Red.Estacion e = r.estaciones.get(idx);
        int n = r.estaciones.size();
        boolean cabecera = idx == 0 || idx == n - 1;
        JsonObject salidas = new JsonObject(), intermedias = new JsonObject();
        for (boolean ida : new boolean[]{true, false}) {
            JsonArray lista = new JsonArray(), vacia = new JsonArray();
            if (sentido == 0 || (sentido == 1) == ida) {
                for (Red.Corrida c : red.viajes(e, null, Arrays.asList(r), ahora, false, 3, c -> c.ida == ida))
                    lista.add(cabecera ? despachoDTO(c, ahora) : formacionDTO(c, c.indice(e), ahora));
            }
            String clave = ida ? "descendentes" : "ascendentes"; // ascendentes go to the first station
            salidas.add(clave, cabecera ? lista : vacia);
            intermedias.add(clave, cabecera ? vacia : lista);
        }
        JsonObject ramal = new JsonObject(), alerta = new JsonObject(), res = new JsonObject();
        ramal.addProperty("ramal_id", r.id);
        ramal.addProperty("cabecera_inicial", r.cabecera(true).nombre);
        ramal.addProperty("cantidad_estaciones", n);
        ramal.addProperty("linea", r.linea.nombre);
        ramal.addProperty("cabecera_final", r.cabecera(false).nombre);
        alerta.addProperty("mensaje", mensajeAlertas(r));
        res.addProperty("nombre_largo", e.nombre);
        res.addProperty("estacion_id_unico", e.id);
        res.addProperty("estacion_id", idx + 1);
        res.addProperty("nombre", e.nombreCorto);
        res.add("ramal", ramal);
        res.add("alerta", alerta);
        res.addProperty("es_cabecera", cabecera);
        res.add("salidas", salidas);
        res.add("intermedias", intermedias);
        return res;
    }

    private JsonObject despachoDTO(Red.Corrida c, LocalDateTime ahora) {
        JsonObject d = new JsonObject();
        d.addProperty("tipo_servicio", red.tiposServicio.get(c.tipo()).toUpperCase());
        d.addProperty("ramal", c.ramalSentido());
        d.addProperty("destino", c.destino().nombre);
        d.addProperty("anden", c.anden(0));
        d.addProperty("ramal_empresa", c.ramal.linea.id);
        d.addProperty("fecha_hora", c.salida.format(VIEJO));
        d.addProperty("estado", c.estado(ahora));
        d.add("estaciones", paradasDTO(c));
        return d;
    }

    private JsonObject formacionDTO(Red.Corrida c, int i, LocalDateTime ahora) {
        boolean enViaje = c.enViaje(ahora);
        double pos = enViaje ? c.posicion(ahora)[2] : 0;
        JsonObject f = new JsonObject();
        f.addProperty("estacion_id_unico", c.parada((int) pos).id);
        f.addProperty("ramal", c.ramalSentido());
        f.addProperty("tipo_servicio", red.tiposServicio.get(c.tipo()).toUpperCase());
        f.addProperty("numero_tren", String.valueOf(c.id()));
        f.addProperty("es_salida", !enViaje);
        f.addProperty("destino", c.destino().nombre);
        f.addProperty("numero_equipo", String.valueOf(c.formacion()));
        f.addProperty("minutos", Duration.between(ahora, c.hora(i)).toMinutes());
        f.addProperty("estaciones_decimal", c.ramal.estaciones.indexOf(c.parada((int) pos)) + 1);
        f.add("estaciones", paradasDTO(c));
        return f;
    }

    private JsonArray paradasDTO(Red.Corrida c) {
        JsonArray res = new JsonArray();
        for (int k = 0; k < c.cantidad(); k++) {
            Red.Estacion e = c.parada(k);
            JsonObject p = new JsonObject();
            p.addProperty("nombre", e.nombreCorto);
            p.addProperty("nombre_largo", e.nombre);
            p.addProperty("estacion_id_unico", e.id);
            p.addProperty("numero_tren", String.valueOf(c.id()));
            p.addProperty("es_cabecera", k == 0 || k == c.cantidad() - 1);
            p.addProperty("estacion_id", c.ramal.estaciones.indexOf(e) + 1);
            p.addProperty("estaciones_decimal", c.ramal.estaciones.indexOf(e) + 1);
            p.addProperty("parada", c.para(k));
            res.add(p);
        }
        return res;
    }

    /**
     * Stations desde..hasta (1-based) and the trains between them, as x positions in a width that
     * grow toward the first station, the way ascending trains run (MapaView).
     */
    private JsonObject mapa(Map<String, String> q, LocalDateTime ahora) {
        Red.Ramal r = ramalViejo(Integer.parseInt(requerido(q, "ramal")));
        int desde = indiceViejo(r, Integer.parseInt(requerido(q, "estacion_desde"))) + 1;
        int hasta = indiceViejo(r, Integer.parseInt(requerido(q, "estacion_hasta"))) + 1;
        double ancho = Integer.parseInt(q.getOrDefault("width", "1307")) - 40, tramo = Math.max(1, hasta - desde);
        JsonArray estaciones = new JsonArray(), asc = new JsonArray(), desc = new JsonArray();
        for (int k = desde; k <= hasta; k++) {
            JsonObject e = new JsonObject();
            e.addProperty("estacion_referencia", Math.round((hasta - k) * ancho / tramo));
            e.addProperty("estacion_nombre", r.estaciones.get(k - 1).nombreCorto);
            estaciones.add(e);
        }
        for (Red.Corrida c : Red.corridasAlrededor(Arrays.asList(r), ahora)) {
            if (!c.enViaje(ahora)) continue;
            double pos = c.posicion(ahora)[2];
            double enRamal = c.ida ? pos + 1 : c.cantidad() - pos;
            if (enRamal < desde || enRamal > hasta) continue;
            double fraccion = pos - Math.floor(pos);
            JsonObject f = new JsonObject();
            f.addProperty("formacion_tren", String.valueOf(c.id()));
            f.addProperty("formacion_orden_ramal", String.valueOf(Math.round((hasta - enRamal) * ancho / tramo)));
            f.addProperty("posicion_poca_distancia", fraccion < 0.1 || fraccion > 0.9 ? "-1" : "0");
            (c.ida ? desc : asc).add(f);
        }
        JsonObject trenes = new JsonObject(), data = new JsonObject(), res = new JsonObject();
        trenes.add("formacionesasc", asc);
        trenes.add("formacionesdesc", desc);
        data.add("estaciones", estaciones);
        data.add("trenes", trenes);
        res.add("data", data);
        return res;
    }

    private String mensajeAlertas(Red.Ramal r) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject a : red.alertas(r)) sb.append(sb.length() > 0 ? "<br>" : "").append("<b>").append(a.get("mensaje").getAsString()).append("</b>");
        return sb.toString();
    }

    private Red.Ramal ramalViejo(int id) {
        Red.Ramal r = red.ramalesPorSentido.get(id);
        if (r == null) throw new Falla(404, "No existe el ramal " + id);
        return r;
    }

    /** A 1-based station number of a ramal, as 0-based index. */
    private static int indiceViejo(Red.Ramal r, int numero) {
        if (numero < 1 || numero > r.estaciones.size()) throw new Falla(404, "No existe la estación " + numero + " del ramal " + r.id);
        return numero - 1;
    }

    // ---------------------------------------------------------------- images and pages

    private Object imagen(String seccion, List<String> p) {
        // Every tile comes back as the same flat 256×256 square of one colour, whatever z, x and y
        // are asked for. A real map tile server instead returns a picture of the map for that
        // place and zoom.
        if (seccion.equals("tiles")) return png(256, 256, "#EAE6DC");
        if (p.size() == 2 && p.get(0).equals("lineas")) return png(96, 96, linea(p.get(1).replace(".png", "")).color);
        if (p.size() == 2 && p.get(0).equals("splash")) {
            for (JsonElement el : red.datos.getAsJsonArray("splashs")) {
                JsonObject s = el.getAsJsonObject();
                if (s.get("imageName").getAsString().equals(p.get(1)))
                    return png(s.get("width").getAsInt(), s.get("height").getAsInt(), s.get("color").getAsString());
            }
        }
        throw new Falla(404, "No existe la imagen " + String.join("/", p));
    }

    private String pagina(List<String> p) {
        String titulo, cuerpo;
        if (p.size() == 2 && p.get(0).equals("estaciones")) {
            Red.Estacion e = estacion(p.get(1));
            StringBuilder sb = new StringBuilder("<p>" + e.linea.prefijo + " " + e.linea.nombre + "</p><ul>");
            LocalDateTime ahora = Red.ahora();
            for (Red.Corrida c : red.viajes(e, null, e.ramales, ahora, false, 5, c -> true))
                sb.append("<li>").append(c.hora(c.indice(e)).toLocalTime()).append(" a ").append(c.destino().nombre).append("</li>");
            titulo = e.nombre;
            cuerpo = sb.append("</ul>").toString();
        } else if (p.size() == 1 && p.get(0).equals("chat")) {
            titulo = "Atención al pasajero";
            cuerpo = "<p>Escribinos tu consulta y te responderemos a la brevedad.</p>";
        } else if (p.size() == 1 && p.get(0).equals("tos")) {
            titulo = "Términos y condiciones";
            cuerpo = "<p>La información de horarios es orientativa.</p>";
        } else if (p.size() == 1 && p.get(0).equals("privacy")) {
            titulo = "Política de privacidad";
            cuerpo = "<p>Los datos de tus reclamos se usan solo para responderlos.</p>";
        } else {
            throw new Falla(404, "No existe la página " + String.join("/", p));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + titulo + "</title></head><body><h1>"
                + titulo + "</h1>" + cuerpo + "</body></html>";
    }

    /** A plain one-colour RGB PNG. */
    static byte[] png(int ancho, int alto, String color) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        try {
            ByteArrayOutputStream datos = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(datos)) {
                byte[] fila = new byte[1 + ancho * 3];
                for (int x = 0; x < ancho; x++) {
                    fila[1 + x * 3] = (byte) (rgb >> 16);
                    fila[2 + x * 3] = (byte) (rgb >> 8);
                    fila[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < alto; y++) z.write(fila);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
            ByteArrayOutputStream tam = new ByteArrayOutputStream();
            entero(tam, ancho);
            entero(tam, alto);
            System.arraycopy(tam.toByteArray(), 0, ihdr, 0, 8);
            trozo(out, "IHDR", ihdr);
            trozo(out, "IDAT", datos.toByteArray());
            trozo(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One PNG chunk: length, type, data, CRC of type and data. */
    private static void trozo(ByteArrayOutputStream out, String tipo, byte[] datos) throws IOException {
        byte[] t = tipo.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(datos);
        entero(out, datos.length);
        out.write(t);
        out.write(datos);
        entero(out, crc.getValue());
    }

    private static void entero(ByteArrayOutputStream out, long v) {
        for (int k = 24; k >= 0; k -= 8) out.write((int) (v >> k));
    }

    // ---------------------------------------------------------------- helpers

    private Red.Estacion estacion(String id) {
        Red.Estacion e = red.estaciones.get(Integer.parseInt(id));
        if (e == null) throw new Falla(404, "No existe la estación " + id);
        return e;
    }

    private Red.Linea linea(String id) {
        Red.Linea l = red.lineas.get(Integer.parseInt(id));
        if (l == null) throw new Falla(404, "No existe la línea " + id);
        return l;
    }

    /** The station's ramales, kept to the lineas/ramales filters of the query. */
    private static List<Red.Ramal> ramalesDe(Red.Estacion e, Map<String, String> q) {
        List<Integer> lineas = enteros(q.get("lineas")), ramales = enteros(q.get("ramales"));
        List<Red.Ramal> res = new ArrayList<>();
        for (Red.Ramal r : e.ramales)
            if ((lineas.isEmpty() || lineas.contains(r.linea.id)) && (ramales.isEmpty() || ramales.contains(r.id))) res.add(r);
        return res;
    }

    private static boolean pasaFiltros(Red.Estacion e, Map<String, String> q) {
        return !ramalesDe(e, q).isEmpty() && !enteros(q.get("exclude")).contains(e.id);
    }

    private static String normalizar(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    private static JsonObject posicion(double lat, double lon) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lon", lon);
        return o;
    }

    private static JsonObject resultados(JsonArray res) {
        JsonObject o = new JsonObject();
        o.add("results", res);
        return o;
    }

    private static int limite(Map<String, String> q, int porDefecto) {
        return q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : porDefecto;
    }

    private static String requerido(Map<String, String> q, String nombre) {
        if (!q.containsKey(nombre)) throw new Falla(400, "Falta " + nombre);
        return q.get(nombre);
    }

    private static List<Integer> enteros(String lista) {
        List<Integer> res = new ArrayList<>();
        if (lista != null) for (String s : lista.split(",")) if (!s.trim().isEmpty()) res.add(Integer.parseInt(s.trim()));
        return res;
    }

    /** Query parameters; a repeated key joins its values with commas. */
    private static Map<String, String> consulta(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String par : raw.split("&")) {
            if (par.isEmpty()) continue;
            String[] kv = par.split("=", 2);
            String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8), v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            q.merge(k, v, (a, b) -> a + "," + b);
        }
        return q;
    }

    private static JsonElement leer(HttpExchange ex) throws IOException {
        byte[] b = ex.getRequestBody().readAllBytes();
        return b.length == 0 ? null : new JsonParser().parse(new String(b, StandardCharsets.UTF_8));
    }

    private static String rfc(LocalDateTime t) {
        return t.atZone(Red.ZONA).format(RFC3339);
    }
}
