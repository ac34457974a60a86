/*
 * Stand-in for the app's servers (part of stubs/server): the network of data/red.json and the
 * timetable worked out from it. Every train ("corrida") is computed from a ramal's first departure,
 * headway and minutes between stations, in the Argentina time zone.
 */
package com.ixnoren.trenesenvivo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Red {

    static final ZoneId ZONA = ZoneId.of("America/Argentina/Buenos_Aires");

    static final class Linea {
        int id;
        String nombre, prefijo, color;
        final List<Ramal> ramales = new ArrayList<>();
    }

    static final class Estacion {
        int id;
        String nombre, nombreCorto, otrosNombres;
        double lat, lon;
        /** Its beacons as red.json gives them (id, min/maxDistanceMts, mensaje), or null. */
        JsonArray beacons;
        Linea linea;
        final List<Ramal> ramales = new ArrayList<>();
    }

    static final class Ramal {
        int id, idVuelta, frecuencia, desfase, rapidoCada;
        String nombre;
        Linea linea;
        final List<Estacion> estaciones = new ArrayList<>();
        int[] minutos;
        LocalTime primera, ultima;
        final Set<Integer> omite = new HashSet<>();

        Estacion cabecera(boolean inicial) {
            return estaciones.get(inicial ? 0 : estaciones.size() - 1);
        }
    }

    /** One train of one day: a ramal, a direction and its k-th departure. */
    static final class Corrida {
        final Ramal ramal;
        final boolean ida;
        final int k;
        final LocalDateTime salida;

        Corrida(Ramal ramal, boolean ida, int k, LocalDateTime salida) {
            this.ramal = ramal;
            this.ida = ida;
            this.k = k;
            this.salida = salida;
        }

        int id() { return ramalSentido() * 1000 + k; }
        int ramalSentido() { return ida ? ramal.id : ramal.idVuelta; }
        boolean rapido() { return ramal.rapidoCada > 0 && k % ramal.rapidoCada == ramal.rapidoCada - 1; }
        int tipo() { return rapido() ? 2 : 1; }
        int cantidad() { return ramal.estaciones.size(); }
        Estacion parada(int i) { return ramal.estaciones.get(ida ? i : cantidad() - 1 - i); }
        Estacion destino() { return parada(cantidad() - 1); }

        /** Position of a station in travel order, -1 when the train does not pass it. */
        int indice(Estacion e) {
            for (int i = 0; i < cantidad(); i++) if (parada(i) == e) return i;
            return -1;
        }

        int minutos(int i) {
            int[] m = ramal.minutos;
            int n = m.length - 1;
            return ida ? m[i] : m[n] - m[n - i];
        }

        LocalDateTime hora(int i) { return salida.plusMinutes(minutos(i)); }
        LocalDateTime llegada() { return hora(cantidad() - 1); }

        boolean para(int i) {
            return i == 0 || i == cantidad() - 1 || !rapido() || !ramal.omite.contains(parada(i).id);
        }

        /** 0 to 100 along the trip. */
        float progreso(int i) { return minutos(i) * 100f / minutos(cantidad() - 1); }

        boolean enViaje(LocalDateTime ahora) { return !ahora.isBefore(salida) && !ahora.isAfter(llegada()); }

        float progreso(LocalDateTime ahora) {
            return Duration.between(salida, ahora).getSeconds() * 100f / 60f / minutos(cantidad() - 1);
        }

        /** Interpolated between the stations it is between. */
        double[] posicion(LocalDateTime ahora) {
            double s = Duration.between(salida, ahora).getSeconds() / 60.0;
            for (int i = 1; i < cantidad(); i++) {
                if (s <= minutos(i) || i == cantidad() - 1) {
                    double f = Math.max(0, Math.min(1, (s - minutos(i - 1)) / (minutos(i) - minutos(i - 1))));
                    Estacion a = parada(i - 1), b = parada(i);
                    return new double[]{a.lat + (b.lat - a.lat) * f, a.lon + (b.lon - a.lon) * f, i - 1 + f};
                }
            }
            return new double[]{parada(0).lat, parada(0).lon, 0};
        }

        int formacion() { return ramal.id * 100 + k % 8 + 1; }

        String anden(int i) { return i == 0 ? String.valueOf(1 + k % 2) : (ida ? "1" : "2"); }

        /** State of a departure from its first station. */
        String estado(LocalDateTime ahora) {
            long m = Duration.between(ahora, salida).toMinutes();
            return m <= 5 ? "En anden" : m <= 15 ? "Confirmado" : "Programado";
        }
    }

    final JsonObject datos;
    final Map<Integer, Linea> lineas = new LinkedHashMap<>();
    final Map<Integer, Ramal> ramales = new LinkedHashMap<>();
    /** Ramales by either direction's id. */
    final Map<Integer, Ramal> ramalesPorSentido = new LinkedHashMap<>();
    final Map<Integer, Estacion> estaciones = new LinkedHashMap<>();
    final Map<Integer, String> tiposServicio = new LinkedHashMap<>();

    Red(JsonObject datos) {
        this.datos = datos;
        for (JsonElement el : datos.getAsJsonArray("estaciones")) {
            JsonObject o = el.getAsJsonObject();
            Estacion e = new Estacion();
            e.id = o.get("id").getAsInt();
            e.nombre = o.get("nombre").getAsString();
            e.nombreCorto = o.get("nombreCorto").getAsString();
            e.otrosNombres = o.has("otrosNombres") ? o.get("otrosNombres").getAsString() : null;
            e.lat = o.get("lat").getAsDouble();
            e.lon = o.get("lon").getAsDouble();
            e.beacons = o.getAsJsonArray("beacons");
            estaciones.put(e.id, e);
        }
        for (JsonElement el : datos.getAsJsonArray("tiposServicio"))
            tiposServicio.put(el.getAsJsonObject().get("id").getAsInt(), el.getAsJsonObject().get("nombre").getAsString());
        for (JsonElement el : datos.getAsJsonArray("lineas")) {
            JsonObject o = el.getAsJsonObject();
            Linea l = new Linea();
            l.id = o.get("id").getAsInt();
            l.nombre = o.get("nombre").getAsString();
            l.prefijo = o.get("prefijo").getAsString();
            l.color = o.get("color").getAsString();
            lineas.put(l.id, l);
            for (JsonElement er : o.getAsJsonArray("ramales")) {
                JsonObject ro = er.getAsJsonObject();
                Ramal r = new Ramal();
                r.id = ro.get("id").getAsInt();
                r.idVuelta = ro.get("idVuelta").getAsInt();
                r.nombre = ro.get("nombre").getAsString();
                r.linea = l;
                JsonArray ids = ro.getAsJsonArray("estaciones"), mins = ro.getAsJsonArray("minutos");
                r.minutos = new int[ids.size()];
                for (int i = 0; i < ids.size(); i++) {
                    Estacion e = estaciones.get(ids.get(i).getAsInt());
                    e.linea = l;
                    e.ramales.add(r);
                    r.estaciones.add(e);
                    r.minutos[i] = mins.get(i).getAsInt();
                }
                r.primera = LocalTime.parse(ro.get("primera").getAsString());
                r.ultima = LocalTime.parse(ro.get("ultima").getAsString());
                r.frecuencia = ro.get("frecuencia").getAsInt();
                r.desfase = ro.get("desfaseVuelta").getAsInt();
                if (ro.has("rapido")) {
                    r.rapidoCada = ro.getAsJsonObject("rapido").get("cada").getAsInt();
                    for (JsonElement x : ro.getAsJsonObject("rapido").getAsJsonArray("omite")) r.omite.add(x.getAsInt());
                }
                l.ramales.add(r);
                ramales.put(r.id, r);
                ramalesPorSentido.put(r.id, r);
                ramalesPorSentido.put(r.idVuelta, r);
            }
        }
    }

    static LocalDateTime ahora() {
        return LocalDateTime.now(ZONA).withNano(0);
    }

    /** Every train of a ramal in one direction that leaves its first station on that day. */
    static List<Corrida> corridas(Ramal r, boolean ida, LocalDate dia) {
        List<Corrida> lista = new ArrayList<>();
        LocalDateTime primera = dia.atTime(r.primera).plusMinutes(ida ? 0 : r.desfase);
        LocalDateTime ultima = dia.atTime(r.ultima).plusMinutes(ida ? 0 : r.desfase);
        for (int k = 0; !primera.plusMinutes((long) k * r.frecuencia).isAfter(ultima); k++)
            lista.add(new Corrida(r, ida, k, primera.plusMinutes((long) k * r.frecuencia)));
        return lista;
    }

    /** Trains of both directions of the given ramales that run on the day before, of, or after t. */
    static List<Corrida> corridasAlrededor(List<Ramal> rs, LocalDateTime t) {
        List<Corrida> lista = new ArrayList<>();
        for (Ramal r : rs)
            for (int d = -1; d <= 1; d++)
                for (boolean ida : new boolean[]{true, false})
                    lista.addAll(corridas(r, ida, t.toLocalDate().plusDays(d)));
        return lista;
    }

    /**
     * Trains that stop at desde and then at hasta (or, with no hasta, that go on from desde),
     * passing desde at or after t (partida) or reaching hasta at or before t (llegada), nearest
     * first in time, that pass the filter, in time order.
     */
    List<Corrida> viajes(Estacion desde, Estacion hasta, List<Ramal> rs, LocalDateTime t, boolean llegada, int limite, Predicate<Corrida> filtro) {
        List<Corrida> lista = new ArrayList<>();
        for (Corrida c : corridasAlrededor(rs, t)) {
            int i = c.indice(desde);
            int j = hasta == null ? c.cantidad() - 1 : c.indice(hasta);
            if (i < 0 || j <= i || !c.para(i) || !c.para(j) || !filtro.test(c)) continue;
            if (llegada ? !c.hora(j).isAfter(t) : !c.hora(i).isBefore(t)) lista.add(c);
        }
        Comparator<Corrida> orden = Comparator.comparing(c -> c.hora(c.indice(desde)));
        lista.sort(llegada ? orden.reversed() : orden);
        List<Corrida> res = new ArrayList<>(lista.subList(0, Math.min(limite, lista.size())));
        if (llegada) res.sort(orden);
        return res;
    }

    /** The alerts of data/red.json that concern a ramal (its own or its line's). */
    List<JsonObject> alertas(Ramal r) {
        List<JsonObject> res = new ArrayList<>();
        for (JsonElement el : datos.getAsJsonArray("alertas")) {
            JsonObject a = el.getAsJsonObject();
            if (a.get("linea").getAsInt() == r.linea.id && (!a.has("ramal") || a.get("ramal").getAsInt() == r.id)) res.add(a);
        }
        return res;
    }

    /** Great-circle distance in metres. */
    static double distancia(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
