/*
 * Serializes one non-null value into a JSON request body written to an output stream, through an
 * OutputStreamWriter, JsonStreamWriter and StreamGenerator chain built fresh on each writeTo call.
 * When name is set, the value is wrapped as the single field of an object.
 */
package json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

import http.AbstractContent;
import http.RefreshRow;

import json.DialogClickListener;

import jsonstream.StreamFactory;
import jsonstream.StreamGenerator;

import jsonwriter.JsonStreamWriter;

public final class JsonRequestBody extends AbstractContent {
    /**
     * Optional field name, left null by the constructor; it is non-final so it can be set before
     * writeTo, which then wraps the value in an object.
     */
    public String name;
    public final DialogClickListener serializer;
    public final Object value;

    public JsonRequestBody(DialogClickListener dialogClickListener, Object obj) {
        super("application/json; charset=UTF-8");
        Objects.requireNonNull(dialogClickListener);
        this.serializer = dialogClickListener;
        Objects.requireNonNull(obj);
        this.value = obj;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        RefreshRow refreshRow = this.mediaType;
        Charset charset = StandardCharsets.ISO_8859_1;
        // Falls back to ISO-8859-1 when there is no media type or it carries no charset.
        Charset charset2 = refreshRow != null ? refreshRow.getCharset() : charset;
        if (charset2 == null) {
            charset2 = charset;
        }
        ((StreamFactory) this.serializer).getClass();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset2);
        JsonStreamWriter jsonWriter = new JsonStreamWriter(outputStreamWriter);
        StreamGenerator generator = new StreamGenerator(jsonWriter);
        String str = this.name;
        if (str != null) {
            // Wrap the value in an object under the given name
            jsonWriter.writeDeferredName();
            jsonWriter.beforeValue();
            int stackSize = jsonWriter.stackSize;
            int[] stack = jsonWriter.stack;
            // Grows the scope stack by doubling when it is full, so a full stack of 32 becomes 64,
            // before pushing scope code 3, the same code closeScope is given after the value.
            if (stackSize == stack.length) {
                jsonWriter.stack = Arrays.copyOf(stack, stackSize * 2);
            }
            int[] stack2 = jsonWriter.stack;
            int index = jsonWriter.stackSize;
            jsonWriter.stackSize = index + 1;
            stack2[index] = 3;
            // Writes the opening brace directly; the matching closing brace comes from closeScope
            // once the value is serialized.
            jsonWriter.out.write(123);
            generator.writeFieldName(str);
        }
        generator.serialize(this.value, false);
        if (str != null) {
            jsonWriter.closeScope(3, 5, '}');
        }
        // OutputStreamWriter buffers encoded characters, so without this flush part of the body
        // can stay unwritten; the output stream itself is not closed here.
        generator.flush();
    }
}
