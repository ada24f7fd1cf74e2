package com.galsanor.api.client.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Gson adapter for Date fields. Both ways use the default locale's medium date style, so the result
 * depends on the device locale and carries no time of day.
 */
public class DateTimeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) throws JsonParseException {
        Date dateParsed;
        DateFormat formatter = DateFormat.getDateInstance();
        try {
            // Use the raw string value so JSON quotes are not part of the parsed text
            String text = json.isJsonPrimitive() ? json.getAsString() : json.toString();
            dateParsed = formatter.parse(text);

        }catch(ParseException e) {
            // An unreadable value fails the conversion instead of becoming the current time.
            throw new JsonParseException(e);
        }
        return dateParsed;
    }
    @Override
    public JsonElement serialize(Date date, Type type,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(DateFormat.getDateInstance().format(date));
    }
}
