package app.data.convert;

import app.database.query.DatabaseBackup;

import app.database.query.EntityHelper;

import android.content.ComponentName;
import android.os.SystemClock;

import com.google.android.gms.gcm.OneoffTask;

import de.garlavik.android.data.room.entities.Category;
import de.garlavik.android.data.room.entities.RecurringLogbook;
import de.garlavik.android.data.room.entities.Reminder;
import de.garlavik.android.data.room.entities.Setting;
import de.garlavik.android.data.room.entities.Vehicle;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import media.BaseFragment;

import media.MediaType;

import org.json.JSONObject;

import scheduling.Priority;

import http.DeleteConfirmListener;
import http.Dimensioned;
import http.EmptyContent;
import http.FormContent;
import http.FormParser;
import http.HttpRequest;
import http.RequestUrl;

import transport.BaseEntryViewModel;

import records.RecordDao;

/**
 * The type field picks the behaviour in every switch, and the default branches cover every type
 * not listed.
 */
public final class Converters implements versioning.Versioned, RecordDao, EntityHelper, suppression.Suppressor, DeleteConfirmListener, Dimensioned, BaseFragment, provider.Observer {
    public static Converters instance;
    public final int type;

    /**
     * Synchronized so that concurrent first calls create only one instance. That instance uses
     * type 0.
     */
    public static synchronized Converters getInstance() {
        if (instance == null) {
            instance = new Converters(0);
        }
        return instance;
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and not its
     * binary expansion. NaN or infinity throws NumberFormatException.
     */
    public static BigDecimal toBigDecimal(Double d) {
        return d == null ? null : BigDecimal.valueOf(d.doubleValue());
    }

    public static Date toDate(Long l) {
        return l == null ? null : new Date(l.longValue());
    }

    /**
     * doubleValue can round. A value with more significant digits than a double holds loses the
     * extra digits.
     */
    public static Double fromBigDecimal(BigDecimal bigDecimal) {
        return bigDecimal != null ? Double.valueOf(bigDecimal.doubleValue()) : null;
    }

    public static Long fromDate(Date date) {
        return date != null ? Long.valueOf(date.getTime()) : null;
    }

    @Override
    public int getVersion() {
        // Type 27 reports 3, and every other type reports 12.
        switch (this.type) {
            case 27:
                return 3;
            default:
                return 12;
        }
    }

    @Override
    public HashMap getColumnAliases(int i) {
        // Aliases are returned only for i of 1 or less. Any higher i gives null in every case.
        switch (this.type) {
            case 12:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id"}, new String[]{"_vid"}) : null;
            case 13:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id"}, new String[]{"_cid"}) : null;
            case 14:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "rl1", "rl2"}, new String[]{"_rlid", "vid", "cid"}) : null;
            case 15:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "r1", "r2"}, new String[]{"_rid", "vid", "cid"}) : null;
            default:
                return i <= 1 ? DatabaseBackup.zipToMap(new String[]{"_id", "s1"}, new String[]{"_sid", "vid"}) : null;
        }
    }

    @Override
    public void initialize(HttpRequest request) {
        request.interceptor = this;
    }

    // Sends unsupported methods and over-long GET requests as POST with an override header.
    @Override
    public void intercept(HttpRequest request) {
        String method = request.method;
        boolean isPost = method.equals("POST");
        int overrideNeeded = 0;
        if (!isPost) {
            // The limit is strictly greater than 2048, so a 2049-character URL is overridden and a
            // 2048-character one is not.
            if (method.equals("GET") && request.url.build().length() > 2048) {
                overrideNeeded = 1;
            } else {
                // Arrays.binarySearch needs SUPPORTED_METHODS sorted. If the array is unsorted,
                // the result is undefined and a method can be misclassified.
                if (Arrays.binarySearch(BaseEntryViewModel.SUPPORTED_METHODS, method) >= 0) {
                    overrideNeeded = 1;
                }
                // Flips the flag so a listed method gives 0 and an unlisted method gives 1.
                overrideNeeded ^= 1;
            }
        }
        if (overrideNeeded != 0) {
            // The method is read before setMethod, so the header carries the original method and
            // not POST.
            String originalMethod = request.method;
            request.setMethod("POST");
            request.headers.set("X-HTTP-Method-Override", originalMethod);
            if (originalMethod.equals("GET")) {
                // The clone is taken before the URL is cleared, so the form body still gets the
                // query parameters.
                RequestUrl urlCopy = request.url.clone();
                String contentType = FormParser.CONTENT_TYPE;
                FormContent formContent = new FormContent(contentType);
                formContent.data = urlCopy;
                request.content = formContent;
                request.url.clear();
            } else if (request.content == null) {
                // An overridden non-GET request with no body gets an EmptyContent, so the POST has
                // content.
                request.content = new EmptyContent();
            }
        }
    }

    @Override
    public void prepare(Object obj) {
        // Only a null timestamp is filled, with 1, and an existing value is kept. obj must match
        // the entity for this type, or the cast throws ClassCastException.
        switch (this.type) {
            case 12:
                Vehicle vehicle = (Vehicle) obj;
                if (vehicle.timestamp == null) {
                    vehicle.timestamp = 1L;
                    return;
                }
                return;
            case 13:
                Category category = (Category) obj;
                if (category.timestamp == null) {
                    category.timestamp = 1L;
                    return;
                }
                return;
            case 14:
                RecurringLogbook recurringLogbook = (RecurringLogbook) obj;
                if (recurringLogbook.timestamp == null) {
                    recurringLogbook.timestamp = 1L;
                    return;
                }
                return;
            case 15:
                Reminder reminder = (Reminder) obj;
                if (reminder.timestamp == null) {
                    reminder.timestamp = 1L;
                    return;
                }
                return;
            default:
                Setting setting = (Setting) obj;
                if (setting.timestamp == null) {
                    setting.timestamp = 1L;
                    return;
                }
                return;
        }
    }

    @Override
    public MediaType detectType(byte[] bArr) {
        // Case 27 reads 3 bytes and the default reads 12, so a shorter array throws.
        switch (this.type) {
            case 27:
                if (bArr[0] != -1 || (bArr[1] & 224) != 224 || ((bArr[1] >> 3) & 3) == 1 || ((bArr[1] >> 1) & 3) == 0 || (bArr[2] >> 4) == 15) {
                    return MediaType.Unknown;
                }
                return MediaType.Mp3;
            default:
                // The four-byte tags are compared as strings decoded with the platform default
                // charset.
                if (!new String(bArr, 0, 4).equals("RIFF")) {
                    return MediaType.Unknown;
                }
                String str = new String(bArr, 8, 4);
                // The trailing space in "AVI " is part of the four-byte tag. A RIFF file with any
                // other tag is reported as Riff.
                return str.equals("WAVE") ? MediaType.Wav : str.equals("AVI ") ? MediaType.Avi : str.equals("WEBP") ? MediaType.WebP : MediaType.Riff;
        }
    }

    @Override
    public boolean supportsComponent(ComponentName componentName, String str) {
        return false;
    }

    public long now() {
        // Type 2 uses elapsedRealtime, which counts from boot, includes sleep and ignores
        // wall-clock changes. Its values cannot be compared with currentTimeMillis values from
        // other types.
        switch (this.type) {
            case 2:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public boolean isRecoverable(OneoffTask oneoffTask) {
        return false;
    }

    public Converters(JSONObject jSONObject) {
        // The type is 21 whatever the JSON contains.
        this.type = 21;
        jSONObject.optString("billingPeriod");
        jSONObject.optString("priceCurrencyCode");
        jSONObject.optString("formattedPrice");
        jSONObject.optLong("priceAmountMicros");
        jSONObject.optInt("recurrenceMode");
        jSONObject.optInt("billingCycleCount");
    }

    public Converters(registry.Registry owner) {
        this.type = 29;
    }

    // Builds the default scheduling configuration for every priority.
    @Override
    public Object get() {
        Converters converters = new Converters(3);
        HashMap hashMap = new HashMap<>();
        Priority priority = Priority.DEFAULT;
        Set flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(priority, new statusSwitchListener.Config(30000L, 86400000L, flags));
        Priority priority2 = Priority.HIGHEST;
        Set flags2 = Collections.emptySet();
        if (flags2 == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(priority2, new statusSwitchListener.Config(1000L, 86400000L, flags2));
        Priority priority3 = Priority.VERY_LOW;
        if (Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        statusSwitchListener.Constraint[] constraints = {statusSwitchListener.Constraint.DEVICE_IDLE};
        Set flags3 = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraints)));
        if (flags3 == null) {
            throw new NullPointerException("Null flags");
        }
        hashMap.put(priority3, new statusSwitchListener.Config(86400000L, 86400000L, flags3));
        // Adding a Priority constant without a map entry above makes get() throw.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new statusSwitchListener.Settings(converters, hashMap);
    }

    public Converters(int type) {
        this.type = type;
    }
}
