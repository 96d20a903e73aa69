package network.json

import buffer.Buffer
import converter.Converter
import http.ByteStringRequestBody
import http.MediaType
import http.RequestBody
import java.io.IOException
import json.JsonAdapter
import json.JsonWriter

class JsonRequestBodyConverter<T>(
    val adapter: JsonAdapter<T>
) : Converter<T, RequestBody> {

    companion object{
        val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    }

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        // The whole JSON body is written into memory before the request body is built, so its
        // length is known up front.
        val buffer = Buffer()
        val writer = JsonWriter(buffer)
        adapter.toJson(writer, value)
        // Reading the byte string drains the buffer; the body carries the UTF-8 media type
        // declared above.
        return ByteStringRequestBody(MEDIA_TYPE, buffer.readByteString())
    }
}
