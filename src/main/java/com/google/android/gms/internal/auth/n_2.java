package com.google.android.gms.internal.auth;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import de.garlavik.android.R;

/**
 * Shared app helpers under their short names: the application id and the changelog text.
 */
public final class n_2 {

    private n_2() {
    }

    /**
     * SQL scalar expression of a vehicle setting (the chart settings of the statistics): the stored text s21 of
     * setting settingId for the vehicle that vidExpr gives, else defaultValue.
     */
    public static String b(int settingId, String vidExpr, String defaultValue) {
        return "IFNULL((SELECT vse.s21 FROM vse WHERE vse.vid=" + vidExpr + " AND vse.s10=" + settingId
                + " AND vse.s20='-1'), '" + defaultValue + "')";
    }

    /** The application id, the prefix of the app's intent actions and extras. */
    public static String z() {
        return "de.garlavik.android";
    }

    /**
     * The changelog text of R.raw.changelog: the entries whose release is above fromRelease (every entry when
     * fromRelease is 0) and at most currentRelease, in document order: each its version and its changes, one a line.
     */
    public static CharSequence w(Context context, int currentRelease, int fromRelease) {
        StringBuilder text = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(R.raw.changelog)) {
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("entry");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                int release = Integer.parseInt(entry.getAttribute("release"));
                if (release <= currentRelease && (fromRelease == 0 || release > fromRelease)) {
                    if (text.length() > 0) text.append("\n\n");
                    text.append(entry.getAttribute("version"));
                    NodeList changes = entry.getElementsByTagName("change");
                    for (int c = 0; c < changes.getLength(); c++) {
                        text.append("\n• ").append(changes.item(c).getTextContent().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Writes the META file of a backup: the format marker, the creation time, the app version, and the name and size
     * of each archive part (null parts are skipped).
     */
    public static void h(java.io.File meta, int marker, String versionName, int versionCode, java.io.File[][] parts) throws java.io.IOException {
        java.util.Properties properties = new java.util.Properties();
        properties.setProperty("marker", String.valueOf(marker));
        properties.setProperty("created", String.valueOf(System.currentTimeMillis()));
        properties.setProperty("versionName", String.valueOf(versionName));
        properties.setProperty("versionCode", String.valueOf(versionCode));
        StringBuilder names = new StringBuilder();
        for (java.io.File[] group : parts) {
            for (java.io.File part : group) {
                if (part == null) continue;
                if (names.length() > 0) names.append(',');
                names.append(part.getName());
                properties.setProperty("size." + part.getName(), String.valueOf(part.length()));
            }
        }
        properties.setProperty("parts", names.toString());
        try (java.io.OutputStream out = new java.io.FileOutputStream(meta)) {
            properties.store(out, null);
        }
    }

    /** Reads the META file of an unpacked backup in dir. */
    public static com.google.android.gms.internal.play_billing.i0 y(java.io.File dir, Object converters) throws Exception {
        java.util.Properties properties = new java.util.Properties();
        try (InputStream in = new java.io.FileInputStream(new java.io.File(dir, "META"))) {
            properties.load(in);
        }
        com.google.android.gms.internal.play_billing.i0 info = new com.google.android.gms.internal.play_billing.i0();
        String marker = properties.getProperty("marker");
        if (marker == null) throw new Exception("Invalid backup file");
        info.b = Integer.parseInt(marker.trim());
        info.c = Long.parseLong(properties.getProperty("created", "0").trim());
        info.d = properties.getProperty("versionName");
        info.e = Integer.parseInt(properties.getProperty("versionCode", "0").trim());
        return info;
    }

    /** A readable path of a document or tree URI ("primary:Backups" becomes "/storage/emulated/0/Backups"), else the URI. */
    public static String A(Context context, android.net.Uri uri) {
        if (uri == null) return null;
        try {
            String docId = android.provider.DocumentsContract.isDocumentUri(context, uri)
                    ? android.provider.DocumentsContract.getDocumentId(uri)
                    : android.provider.DocumentsContract.getTreeDocumentId(uri);
            int colon = docId.indexOf(':');
            if (colon < 0) return docId;
            String volume = docId.substring(0, colon);
            String path = docId.substring(colon + 1);
            String base = "primary".equalsIgnoreCase(volume) ? "/storage/emulated/0" : "/storage/" + volume;
            return path.isEmpty() ? base : base + "/" + path;
        } catch (Exception e) {
            return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        }
    }

    /**
     * The repetition text of a recurring entry or reminder: type 1 years, 2 months, 3 weeks (plurals
     * every_years/every_months/every_weeks); another type gives the bare count. (helper reminders)
     */
    public static String C(Context context, int type, int each) {
        int plurals = type == 1 ? 2131755015 : type == 2 ? 2131755013 : type == 3 ? 2131755014 : 0;
        return plurals == 0 ? String.valueOf(each) : context.getResources().getQuantityString(plurals, each, each);
    }
}
