/*
 * A Gson adapter that converts Joda DateTime values to and from ISO 8601 strings. Once registered
 * for DateTime, it lets Gson read and write such fields as plain JSON strings.
 */
package com.ixnerio.classes.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class  DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime>
{
    @Override
    public DateTime deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException
    {
//2014-07-31T12:00:00+00:00
        DateTimeFormatter parser = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
        // withOffsetParsed keeps the offset written in the text, so a value ending in +05:30 stays
        // at +05:30 rather than shifting to the default zone. A non-primitive element or
        // unparseable text throws.
        return parser.parseDateTime(json.getAsJsonPrimitive().getAsString());

    }

    @Override
    public JsonElement serialize(final DateTime src, final Type typeOfSrc, final JsonSerializationContext context)
    {
        // toString prints ISO 8601 with milliseconds and offset, a form the parser above reads
        // back.
        return new JsonPrimitive(src.toString());
    }
}
