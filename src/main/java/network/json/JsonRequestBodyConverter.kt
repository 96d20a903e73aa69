/*
 * Serializes a value with a Moshi adapter into an in-memory buffer and returns those bytes as a
 * Retrofit request body typed as UTF-8 JSON.
 */
package network.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class JsonRequestBodyConverter<T>(
    val adapter: JsonAdapter<T>
) : Converter<T, RequestBody> {

    companion object{
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        // Any IOException the adapter throws while writing propagates out of convert.
        adapter.toJson(writer, value)
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }
}
