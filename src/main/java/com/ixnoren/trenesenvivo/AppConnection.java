/*
 * Wraps each backend call in an RxJava Observable that builds a Volley request when subscribed and
 * adds it to one static queue shared by all methods, so nothing is sent until subscription and
 * each subscription sends its own request. The JSON calls go through JsonObjectRequestAuth and
 * report Volley errors through onError. When the body's "status" is not "success", or a needed
 * field can't be read, they emit a null item and then complete. Successful data is passed on
 * either as raw JSON or mapped to DTOs with Gson. Image calls never fail through onError.
 */
package com.ixnoren.trenesenvivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.AlertaDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.EstacionDTODeserializer;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ResponseDTO;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.SalidaItinerarioDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class AppConnection {

	private static RequestQueue _requestQueue;

	/**
	 * Created lazily on the first call (or by getImage(String)) and then shared by every request;
	 * later calls reuse it whatever Context they pass.
	 */
	private static RequestQueue getRequestQueue(Context context){
		//Se verifica que la cola de peticiones exista
		if(_requestQueue == null) {//Si no existe, se crea una nueva
			// Volley.newRequestQueue builds a queue backed by a disk cache and starts it, so
			// requests added afterwards are dispatched at once.
			_requestQueue = Volley.newRequestQueue(context);
		}
		return _requestQueue;

	}

	/**
	 * Emits one Bitmap per subscription, then completes. A failed download is reported as a null
	 * item, not through onError, so subscribers must check for null.
	 */
	public static Observable<Bitmap> getImage(final Context context,final String url) {
		// The OnSubscribe body runs again for every subscriber, so two subscriptions download the
		// image twice.
		return Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
    		public void call(final Subscriber<? super Bitmap> subscriber) {
				// A maximum width and height of 0 tell ImageRequest not to scale the decoded
				// bitmap down.
				ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						subscriber.onNext(bitmap);
						subscriber.onCompleted();
					}
				}, 0, 0, null,
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
				});
				AppConnection.getRequestQueue(context).add(imageRequest);
			}
		});
	}
	/**
	 * Sends a GET to the configured endpoint and emits only the "data" object of a successful
	 * reply.
	 */
	public static Observable<JSONObject> getConfig(final Context context) {
		return Observable.create(new Observable.OnSubscribe<JSONObject>() {
			@Override
    		public void call(final Subscriber<? super JSONObject> subscriber) {
				// The endpoint comes from a string resource, so the Context is needed both for the
				// URL and for the queue.
				String url = context.getResources().getString(R.string.api_config);
				JsonObjectRequestAuth jsonRequest = new JsonObjectRequestAuth(Request.Method.GET, url, null,
						new Response.Listener<JSONObject>() {
	                        @Override
                            public void onResponse(JSONObject response) {
								// Process the JSON
								Log.d(VolleyLog.TAG, "Hubo respuesta");
								try{
									// getString throws JSONException when "status" is absent, and
									// the catch turns that into a null item. For example,
									// {"status":"error"} also yields null followed by onCompleted.
									if(response.getString("status").equals("success")){
										JSONObject data= response.getJSONObject("data");
										subscriber.onNext(data);
									}
									else{
										subscriber.onNext(null);
									}
								}catch (JSONException e){
									// If an error occurs, send null
									subscriber.onNext(null);
								}
								// Runs after the success, non-success and exception branches
								// alike, so a received reply always yields exactly one item before
								// completion.
								subscriber.onCompleted();
							}

						},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								Log.d(VolleyLog.TAG, "Error Respuesta en JSON: " + error.getMessage());
								// Transport and HTTP failures end the stream with the VolleyError
								// and no item, unlike getImage, which emits null instead.
								subscriber.onError(error);
							}
						});

				// Add the request to the RequestQueue.
				AppConnection.getRequestQueue(context).add(jsonRequest);

    		}
		});
	}

	/**
	 * Builds the query from the four ints. For example, ramal 3, stations 10 to 20 and width 720
	 * give ?data=data&ramal=3&estacion_desde=10&estacion_hasta=20&width=720 on the map endpoint.
	 */
	public static Observable<JSONObject> getDatosMapa(final Context context,final int idRamal,final int mapaDesde,final int mapaHasta,final int width) {
		return Observable.create(new Observable.OnSubscribe<JSONObject>() {
			@Override
    		public void call(final Subscriber<? super JSONObject> subscriber) {
				String url = context.getResources().getString(R.string.api_mapas)+"?data=data&ramal="+String.valueOf(idRamal)+
						"&estacion_desde="+String.valueOf(mapaDesde)+
						"&estacion_hasta="+String.valueOf(mapaHasta)+
						"&width="+String.valueOf(width);

				JsonObjectRequestAuth jsonRequest = new JsonObjectRequestAuth(Request.Method.GET, url, null,
						new Response.Listener<JSONObject>() {
	                        @Override
                            public void onResponse(JSONObject response) {
								// Process the JSON
								Log.d(VolleyLog.TAG, "Hubo respuesta mapa");
								// The whole response is emitted as received, with no "status"
								// check and no unwrapping of "data", so callers must inspect it
								// themselves.
								subscriber.onNext(response);
								subscriber.onCompleted();
							}

						},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								Log.d(VolleyLog.TAG, "Error Respuesta en JSON: " + error.getMessage());
								subscriber.onError(error);
							}
						});

				// Add the request to the RequestQueue.
				AppConnection.getRequestQueue(context).add(jsonRequest);

    		}
		});
	}

	/**
	 * Wraps one station in a one-element array and delegates, so the request body becomes
	 * {"estaciones":[estacion]}.
	 */
	public static Observable<ResponseDTO> getDatosAPI(final Context context, JSONObject estacion) {
		JSONArray arrayEstaciones=new JSONArray();
		arrayEstaciones.put(estacion);
		return getDatosAPI(context,arrayEstaciones);
	}


	public static Observable<ResponseDTO> getDatosAPI(final Context context,final JSONArray arrayEstaciones) {
		return Observable.create(new Observable.OnSubscribe<ResponseDTO>() {
			@Override
    		public void call(final Subscriber<? super ResponseDTO> subscriber) {
				// The random hash is appended as an "rnd" parameter, so each call uses a different
				// URL.
				String random= AppGlobal.getRandomHash();
				String url = context.getResources().getString(R.string.api_tiempos)+"?rnd="+random;


				try {
					JSONObject jsonQuery = new JSONObject();
					// put declares JSONException, which is why building the body sits inside the
					// try.
					jsonQuery.put("estaciones", arrayEstaciones);

					JsonObjectRequestAuth jsonRequest = new JsonObjectRequestAuth(Request.Method.POST, url, jsonQuery,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									// Process the JSON
									Log.d(VolleyLog.TAG, "Hubo respuesta");
									try {

										if (response.getString("status").equals("success")) {

											// The custom deserializer controls how every
											// EstacionDTO inside the response is built. The date
											// format is the one Gson applies to Date fields.
											Gson gson = new GsonBuilder()
													.serializeNulls()
													.setDateFormat("yyyy-MM-dd HH:mm:ss")
													.registerTypeAdapter(EstacionDTO.class, new EstacionDTODeserializer())
													.create();

											JSONObject data = response.getJSONObject("data");
											// The org.json object is turned back into text because
											// Gson parses from a string, not from a JSONObject.
											ResponseDTO objResponse = gson.fromJson(data.toString(),ResponseDTO.class);
											subscriber.onNext(objResponse);
										} else {
											subscriber.onNext(null);
										}
									} catch (JSONException e) {
										// If an error occurs, send null
										subscriber.onNext(null);
									}
									subscriber.onCompleted();
								}

							},
							new Response.ErrorListener() {
								public void onErrorResponse(VolleyError error) {
									Log.d(VolleyLog.TAG, "Error Respuesta en JSON: " + error.getMessage());
									subscriber.onError(error);
								}
							});

					// Add the request to the RequestQueue.
					AppConnection.getRequestQueue(context).add(jsonRequest);
				}catch (JSONException e) {
					// Reached only when the request body could not be built, in which case no
					// request is queued.
					subscriber.onNext(null);
				}
			}
		});
	}

	/**
	 * Works like getImage(Context, String) but needs no Context, so it can run before any queue
	 * exists.
	 */
	public static Observable<Bitmap> getImage(final String imageUrl) {
		return Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(final Subscriber<? super Bitmap> subscriber) {
				ImageRequest request = new ImageRequest(imageUrl,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap bitmap) {
								subscriber.onNext(bitmap);
								subscriber.onCompleted();
							}
						}, 0, 0, null,
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								subscriber.onNext(null);
								subscriber.onCompleted();
							}
						});
				// With no Context to build the shared queue, a queue without a disk cache is made.
				if(_requestQueue == null) {
					_requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
					// A queue built by hand does not dispatch anything until start is called.
					// Whichever path creates the shared queue first decides whether it has a disk
					// cache.
					_requestQueue.start();
				}
				_requestQueue.add(request);
			}
		});
	}

	/**
	 * Posts the caller's query object unchanged to the itinerary endpoint and expects "data" to be
	 * a JSON array of departures.
	 */
	public static Observable<ArrayList<SalidaItinerarioDTO>> getProgramados(final Context context,final JSONObject jsonQuery) {
		return Observable.create(new Observable.OnSubscribe<ArrayList<SalidaItinerarioDTO>>() {
			@Override
    		public void call(final Subscriber<? super ArrayList<SalidaItinerarioDTO>> subscriber) {
				String random= AppGlobal.getRandomHash();
				String url = context.getResources().getString(R.string.api_itinerario)+"?rnd="+random;
				//Se utiliza el método POST para enviar la consulta como parte del body del request
				JsonObjectRequestAuth jsonRequest = new JsonObjectRequestAuth(Request.Method.POST, url, jsonQuery,
						new Response.Listener<JSONObject>() {
	                        @Override
                            public void onResponse(JSONObject response) {
								// Process the JSON
								Log.d(VolleyLog.TAG, "Hubo respuesta");
								try{
									// A reply whose "data" is an object instead of an array makes
									// getJSONArray throw, and the catch then emits null.
									if(response.getString("status").equals("success")){
										Gson gson = new GsonBuilder()
												.serializeNulls()
												.setDateFormat("yyyy-MM-dd HH:mm:ss")
												.create();

										JSONArray data = response.getJSONArray("data");
										// The anonymous TypeToken subclass keeps the element type
										// ArrayList<SalidaItinerarioDTO>, which erasure would drop
										// from a plain class literal, so Gson builds
										// SalidaItinerarioDTO elements.
										Type salidasType = new TypeToken<ArrayList<SalidaItinerarioDTO>>(){}.getType();
										ArrayList<SalidaItinerarioDTO> objResponse = gson.fromJson(data.toString(), salidasType);
										subscriber.onNext(objResponse);
									}
									else{
										subscriber.onNext(null);
									}
								}catch (JSONException e){
									// If an error occurs, send null
									subscriber.onNext(null);
								}
								subscriber.onCompleted();
							}

						},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								Log.d(VolleyLog.TAG, "Error Respuesta en JSON: " + error.getMessage());
								subscriber.onError(error);
							}
						});

				// Add the request to the RequestQueue.
				AppConnection.getRequestQueue(context).add(jsonRequest);

    		}
		});
	}

	/**
	 * Appends the ramal as a path segment, so ramal 5 requests the alerts endpoint followed by
	 * "/5". The "data" object is mapped to one AlertaDTO.
	 */
	public static Observable<AlertaDTO> getAlertas(final Context context,final int ramal) {
		return Observable.create(new Observable.OnSubscribe<AlertaDTO>() {
			@Override
    		public void call(final Subscriber<? super AlertaDTO> subscriber) {
				String url = context.getResources().getString(R.string.api_alertas)+ "/" + ramal;
				JsonObjectRequestAuth jsonRequest = new JsonObjectRequestAuth(Request.Method.GET, url, null,
						new Response.Listener<JSONObject>() {
	                        @Override
                            public void onResponse(JSONObject response) {
								// Process the JSON
								Log.d(VolleyLog.TAG, "Hubo respuesta");
								try{
									if(response.getString("status").equals("success")){
										// No custom adapter is registered here, unlike
										// getDatosAPI, so AlertaDTO is mapped by field names
										// alone.
										Gson gson = new GsonBuilder()
												.serializeNulls()
												.setDateFormat("yyyy-MM-dd HH:mm:ss")
												.create();
										JSONObject data= response.getJSONObject("data");
										AlertaDTO objResponse = gson.fromJson(data.toString(),AlertaDTO.class);
										subscriber.onNext(objResponse);
									}
									else{
										subscriber.onNext(null);
									}
								}catch (JSONException e){
									// If an error occurs, send null
									subscriber.onNext(null);
								}
								subscriber.onCompleted();
							}

						},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								Log.d(VolleyLog.TAG, "Error Respuesta en JSON: " + error.getMessage());
								// As in the other JSON calls, a failure here ends the stream
								// through onError with no null item first.
								subscriber.onError(error);
							}
						});

				// Add the request to the RequestQueue.
				AppConnection.getRequestQueue(context).add(jsonRequest);

    		}
		});
	}



}
