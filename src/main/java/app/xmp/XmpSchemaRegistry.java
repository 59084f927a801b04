/*
 * Builds one LogEventBuilder when the class loads. It sets empty namespace, prefix and alias maps
 * and a pattern, registers namespaces and then aliases, and publishes the result as registry. An
 * XmpException during registration becomes a RuntimeException, so class initialization fails.
 */
package app.xmp;

import registry.LogEventBuilder;

import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class XmpSchemaRegistry {
    public static com.google.api.client.googleapis.services.c service;
    public static final LogEventBuilder registry;

    static {
        LogEventBuilder builder = new LogEventBuilder(2);
        builder.namespaces = new HashMap<>();
        builder.prefixes = new HashMap<>();
        builder.aliases = new HashMap<>();
        builder.invalidCharPattern = Pattern.compile("[/*?\\[\\]]");
        try {
            builder.registerNamespaces();
            builder.registerAliases();
        } catch (XmpException exc) {
            throw new RuntimeException("The XMPSchemaRegistry cannot be initialized!");
        }
        registry = builder;
        service = null;
    }
}
