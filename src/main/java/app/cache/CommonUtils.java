package app.cache;

/**
 * Supertype of the settings DAO (RecordDao) and the XML helpers of the backup writer.
 */
public abstract class CommonUtils {

    /**
     * Escapes the five XML special characters.
     */
    public static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns {@code <tag attr="name">text</tag>}; text must already be escaped.
     */
    public static String buildXmlElement(String tag, String attr, String name, String text) {
        return "<" + tag + " " + attr + "=\"" + escapeXml(name) + "\">" + text + "</" + tag + ">";
    }
}
