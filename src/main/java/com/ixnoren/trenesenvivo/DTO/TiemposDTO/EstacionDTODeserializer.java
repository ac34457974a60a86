package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EstacionDTODeserializer implements JsonDeserializer<EstacionDTO> {

    @Override
    public EstacionDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {

        // This instance is built here, not taken from the context, and has no adapter registered
        // for EstacionDTO. Dates in the parsed fields must match yyyy-MM-dd HH:mm:ss.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        EstacionDTO estacionDTO = gson.fromJson(json, EstacionDTO.class);
        // Both containers start empty, so when a member is missing from the JSON the field is
        // still non-null and getTodos returns an empty list.
        estacionDTO.salidas = new ContenedorDTO();
        estacionDTO.intermedias = new ContenedorDTO();

        JsonObject objElement = json.getAsJsonObject();
        JsonElement salidasJson = objElement.get("salidas");
        JsonElement intermediasJson  = objElement.get("intermedias");

        if (salidasJson != null)
        {
            if (salidasJson.isJsonArray())
            {
                Type salidasType = new TypeToken<ArrayList<DespachoDTO>>(){}.getType();
                ArrayList<DespachoDTO> listado = gson.fromJson(salidasJson.toString(), salidasType);
                estacionDTO.salidas.setTodos(listado);
            }
            else
            {
                // An object is parsed straight into a new ContenedorDTO, which replaces the empty
                // one set above.
                Type salidasType = new TypeToken<ContenedorDTO<DespachoDTO>>(){}.getType();
                estacionDTO.salidas = gson.fromJson(salidasJson.toString(), salidasType);
            }
        }

        if (intermediasJson != null)
        {
            // Same two shapes as salidas, but the items are FormacionDTO.
            if (intermediasJson.isJsonArray()) {
                Type intermediasType = new TypeToken<ArrayList<FormacionDTO>>(){}.getType();
                ArrayList<FormacionDTO> listado = gson.fromJson(intermediasJson.toString(), intermediasType);
                estacionDTO.intermedias.setTodos(listado);
            }
            else
            {
                Type intermediasType = new TypeToken<ContenedorDTO<FormacionDTO>>(){}.getType();
                estacionDTO.intermedias = gson.fromJson(intermediasJson.toString(), intermediasType);
            }
        }

        return estacionDTO;
    }
}
