package com.ixnoren.trenesenvivo.api;

import com.ixnoren.trenesenvivo.models.Alerta;
import com.ixnoren.trenesenvivo.models.AlertaResponse;
import com.ixnoren.trenesenvivo.models.CercanasResponse;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Group;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.models.LineaSimple;
import com.ixnoren.trenesenvivo.models.PaginationContainer;
import com.ixnoren.trenesenvivo.models.RamalDetalle;
import com.ixnoren.trenesenvivo.models.ReclamosRequest;
import com.ixnoren.trenesenvivo.models.ReclamosResponse;
import com.ixnoren.trenesenvivo.models.geofences.beacons.BeaconResponse;
import com.ixnoren.trenesenvivo.utils.RetrofitArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The trains API, relative to R.string.trenesApiUrl. A null argument leaves its query out; a
 * RetrofitArray goes as one comma-separated value ("1,2,3", empty means no filter); "fields" is a
 * partial-response selector such as "results(id,nombre)" that a server may ignore.
 * <ul>
 * <li>GET lineas: [LineaSimple]</li>
 * <li>GET alertas: [AlertaResponse], one per line</li>
 * <li>GET alertas/linea/{lineaId}: AlertaResponse of that line</li>
 * <li>GET alertas/viaje?desde&amp;hasta: [Alerta] for a trip (hasta optional)</li>
 * <li>GET alertas/geo?estacion&amp;firebaseId: BeaconResponse for a station</li>
 * <li>GET ramales?ids&amp;lineas&amp;limit&amp;fields: {results:[RamalDetalle]}, ids = ramales to include</li>
 * <li>GET estaciones/{id}: Estacion</li>
 * <li>GET estaciones?nombre|ids&amp;lineas&amp;ramales&amp;exclude&amp;limit&amp;fields: {results:[Estacion]}</li>
 * <li>GET cercanas?lat&amp;lon&amp;radio&amp;limit&amp;lineas&amp;ramales&amp;exclude&amp;offset&amp;fields:
 * {results:[CercanasResponse]}, nearest first, distancia in metres, radio in metres</li>
 * <li>GET horarios?desde&amp;hasta&amp;fields&amp;lineas&amp;ramales&amp;cabeceras&amp;servicio&amp;limit:
 * {results:[Horario]}, next departures from desde; cabeceras = final terminus ids, servicio = one train</li>
 * <li>GET horarios/grupos?desde&amp;fields&amp;lineas: {results:[Group&lt;Horario&gt;]}, one per direction</li>
 * <li>GET itinerario?desde&amp;hasta&amp;fechaHora&amp;tipoBusqueda&amp;servicio&amp;fields: {results:[Horario]};
 * hasta optional (then every train from desde, both ways), fechaHora ISO-8601 UTC, tipoBusqueda "partida"
 * (leave after) or "llegada" (arrive before)</li>
 * <li>POST reclamos, body ReclamosRequest: ReclamosResponse</li>
 * </ul>
 */
public interface TrenesApi {

    @GET("lineas")
    Call<List<LineaSimple>> getLineas();

    @GET("alertas")
    Call<List<AlertaResponse>> getAlertas();

    @GET("alertas/linea/{lineaId}")
    Call<AlertaResponse> getAlertas(@Path("lineaId") Integer lineaId);

    @GET("alertas/viaje")
    Call<List<Alerta>> getAlertasViaje(@Query("desde") int desde, @Query("hasta") Integer hasta);

    @GET("alertas/geo")
    Call<BeaconResponse> getAlertasGeo(@Query("estacion") int estacion, @Query("firebaseId") String firebaseId);

    @GET("ramales")
    Call<PaginationContainer<RamalDetalle>> getRamales(@Query("ids") RetrofitArray<Integer> ids, @Query("lineas") RetrofitArray<Integer> lineas,
                                                       @Query("limit") Integer limit, @Query("fields") String fields);

    @GET("estaciones/{id}")
    Call<Estacion> getEstacion(@Path("id") Integer id);

    @GET("estaciones")
    Call<PaginationContainer<Estacion>> buscarEstaciones(@Query("nombre") String nombre, @Query("lineas") RetrofitArray<Integer> lineas,
                                                         @Query("ramales") RetrofitArray<Integer> ramales, @Query("exclude") RetrofitArray<Integer> exclude,
                                                         @Query("limit") Integer limit, @Query("fields") String fields);

    @GET("estaciones")
    Call<PaginationContainer<Estacion>> buscarEstaciones(@Query("ids") RetrofitArray<Integer> ids, @Query("lineas") RetrofitArray<Integer> lineas,
                                                         @Query("ramales") RetrofitArray<Integer> ramales, @Query("exclude") RetrofitArray<Integer> exclude,
                                                         @Query("limit") Integer limit, @Query("fields") String fields);

    @GET("cercanas")
    Call<PaginationContainer<CercanasResponse>> buscarCercanas(@Query("lat") double lat, @Query("lon") double lon, @Query("radio") Integer radio,
                                                               @Query("limit") Integer limit, @Query("lineas") RetrofitArray<Integer> lineas,
                                                               @Query("ramales") RetrofitArray<Integer> ramales, @Query("exclude") RetrofitArray<Integer> exclude,
                                                               @Query("offset") Integer offset, @Query("fields") String fields);

    @GET("horarios")
    Call<PaginationContainer<Horario>> getHorarios(@Query("desde") Integer desde, @Query("hasta") Integer hasta, @Query("fields") String fields,
                                                   @Query("lineas") RetrofitArray<Integer> lineas, @Query("ramales") RetrofitArray<Integer> ramales,
                                                   @Query("cabeceras") RetrofitArray<Integer> cabeceras, @Query("servicio") Integer servicio,
                                                   @Query("limit") Integer limit);

    @GET("horarios/grupos")
    Call<PaginationContainer<Group<Horario>>> getGroups(@Query("desde") int desde, @Query("fields") String fields,
                                                        @Query("lineas") RetrofitArray<Integer> lineas);

    @GET("itinerario")
    Call<PaginationContainer<Horario>> getItinerario(@Query("desde") Integer desde, @Query("hasta") Integer hasta, @Query("fechaHora") String fechaHora,
                                                     @Query("tipoBusqueda") String tipoBusqueda, @Query("servicio") Integer servicio,
                                                     @Query("fields") String fields);

    @POST("reclamos")
    Call<ReclamosResponse> postReclamo(@Body ReclamosRequest reclamo);
}
