/*
 * Serializes java.sql.Timestamp with Gson by delegating to whatever adapter the Gson instance uses
 * for java.util.Date, and converts back to Timestamp on read.
 */
package app.sqltime;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapter extends TypeAdapter<Timestamp> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        public <A> TypeAdapter<A> create(Gson gson, TypeToken<A> typeToken) {
            // Matches only the exact Timestamp raw type; returning null for anything else lets
            // Gson try its other factories.
            if (typeToken.getRawType() == Timestamp.class) {
                TypeAdapter<Date> date = gson.getAdapter(Date.class);
                return (TypeAdapter<A>) new TimestampAdapter(date);
            }
            return null;
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    private TimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.write(out, value);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // A JSON null read as a null Date stays null; otherwise only the millisecond value carries
        // over into the new Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }
}
