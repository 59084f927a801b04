/*
 * Gathers static helpers for several jobs: argument and index checks with lenient message
 * formatting, XML text escaping, Android helpers for clipboard, sharing, logging, power state and
 * device features, a chain that decrypts stored settings, and readers that walk MP4 boxes, RIFF
 * chunks and JPEG segments through an EntityInserter and report into a handler. Decryption runs
 * from decryptSettingOrDefault through decryptValue to decryptDes, while getDeviceIdPrefix, which
 * may fall back on encryptValue, supplies the key that readStoredVersion decrypts with.
 * syncEntities reads DBEntity annotations, calls copyRowsToTarget once in each direction for every
 * table pair, then calls cascadeDeleteCount on both table sets. The only shared mutable state is
 * the nullable companion fields, and the code here fills and reads just the two feature caches.
 */
package app.cache

import app.task.DetailBindingBase
import app.task.RefreshRow
import app.task.BaseEntryViewModel
import app.db.migration.SyncCounts
import app.db.migration.SyncEntity
import app.db.migration.ForeignKeySpec
import app.riff.handler.RiffChunkHandler
import app.riff.handler.ChunkParseException
import app.xmp.XmpException
import contracts.FileContract
import com.google.android.gms.internal.play_billing.C1_2
import com.google.android.gms.internal.play_billing.F
import com.google.android.gms.internal.play_billing.K_2
import com.google.android.gms.internal.play_billing.L_2
import com.google.android.gms.internal.play_billing.X_2
import codec.StringCodec
import codec.DecodeException
import io.EntityInserter
import jpeg.JpegReadException
import com.drew.imaging.jpeg.JpegSegmentData
import com.drew.imaging.jpeg.JpegSegmentType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import com.drew.metadata.mp4.Mp4Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import de.garlavik.android.data.transform.DBColumn
import de.garlavik.android.data.transform.DBEntity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.CRC32
import java.util.zip.ZipFile
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.min

/**
 * Declares only an access contract: a subclass decides how each listed field is read, written or
 * compared and swapped, and none of the companion helpers below call these members.
 */
abstract class AppUtils {
    abstract fun setNextNode(node: DetailBindingBase, next: DetailBindingBase?)
    abstract fun setNodeThread(node: DetailBindingBase, thread: Thread?)
    abstract fun getListenerHead(node: X_2): F?
    abstract fun compareAndSetListeners(node: RefreshRow, expect: BaseEntryViewModel?, update: BaseEntryViewModel?): Boolean
    abstract fun compareAndSetValue(node: RefreshRow, expect: Any?, update: Any?): Boolean
    abstract fun compareAndSetNode(node: RefreshRow, expect: DetailBindingBase?, update: DetailBindingBase?): Boolean
    abstract fun getWaiterHead(node: X_2): K_2?
    abstract fun setNextWaiter(node: K_2, next: K_2?)
    abstract fun setWaiterThread(node: K_2, thread: Thread?)
    abstract fun compareAndSetListenerHead(node: X_2, expect: F?, update: F?): Boolean
    abstract fun compareAndSetValueField(field: L_2, expect: Any?, update: Any?): Boolean
    abstract fun compareAndSetWaiterHead(field: L_2, expect: K_2?, update: K_2?): Boolean
    abstract fun getListenerNode(node: RefreshRow): BaseEntryViewModel?
    abstract fun getNodeOf(node: RefreshRow): DetailBindingBase?

    companion object {
        @JvmField
        var appContext: Context? = null
        @JvmField
        var cachedFlag: Boolean? = null
        // Null until isWearOrLegacyDevice first asks the package manager; after that the answer is
        // reused for the rest of the process. It is written without locking, so concurrent first
        // calls may each repeat the same lookup, which gives the same answer.
        @JvmField
        var googleFeatureCache: Boolean? = null
        // Filled on the first isWearOrLegacyDevice call and reused after that, the same way as
        // googleFeatureCache.
        @JvmField
        var watchFeatureCache: Boolean? = null
        @JvmField
        var cachedState: Boolean? = null
        @JvmField
        var cachedSetting: Boolean? = null

        // Returns true once the swap succeeds and false once the field is seen holding some other
        // reference. It never blocks; it only loops while the field still holds expect.
        @kotlin.jvm.JvmStatic
        fun compareAndSetOrRetry(
            field: AtomicReferenceFieldUpdater<C1_2, Any?>,
            owner: C1_2,
            expect: Any?,
            update: Any?
        ): Boolean {
            while (true) {
                if (field.compareAndSet(owner, expect, update)) {
                    return true
                }
                // References are compared by identity. A failed attempt is final only when the
                // field has moved away from expect; if it still holds expect, the swap is tried
                // again rather than reported as lost.
                if (field.get(owner) !== expect && field.get(owner) !== expect) {
                    return false
                }
            }
        }

        // Scales each colour channel by (1 + factor) and keeps alpha. Example: red 100 with factor
        // 0.5 gives 150, and red 200 gives 300, which is clamped to 255.
        @kotlin.jvm.JvmStatic
        fun brightenColor(color: Int, factor: Double): Int {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            // Only the upper bound is clamped, and toInt truncates the fraction: red 101 with
            // factor 0.5 gives 151.5, which becomes 151.
            val r = min(red * factor + red, 255.0).toInt()
            val g = min(green * factor + green, 255.0).toInt()
            val b = min(factor * blue + blue, 255.0).toInt()
            return Color.argb(Color.alpha(color), r, g, b)
        }

        // Null input gives null. Otherwise the five XML special characters become entities, and
        // every literal substring "null" becomes "{null}", which unescapeXml turns back. Example:
        // a<b null becomes a&lt;b {null}.
        @kotlin.jvm.JvmStatic
        fun escapeXml(input: String?): String? {
            if (input == null) return null
            var result = input
            // The ampersand must be replaced first. If it came later, the "&" in entities added by
            // the other steps would be escaped again, turning < into &amp;lt;.
            result = result.replace("&", "&amp;")
            result = result.replace("<", "&lt;")
            result = result.replace(">", "&gt;")
            result = result.replace("\"", "&quot;")
            result = result.replace("'", "&apos;")
            result = result.replace("null", "{null}")
            return result
        }

        // Follows attribute references to their end, because resolveRefs is true, and returns the
        // raw data word, such as a colour int. If the attribute is not in the theme, the fresh
        // TypedValue keeps its default data of 0.
        @kotlin.jvm.JvmStatic
        fun resolveThemeData(context: Context, attributeId: Int): Int {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attributeId, typedValue, true)
            return typedValue.data
        }

        // Parses a raw XML resource, scans the elements with one tag name and returns the text of
        // the first one whose attribute equals attributeValue. The resource name, tag name and
        // attribute name all come from decryptSettingOrDefault. It returns an empty string when
        // nothing matches and when any step throws.
        @kotlin.jvm.JvmStatic
        fun findXmlElementText(application: Application, attributeValue: String?): String {
            try {
                val factory = DocumentBuilderFactory.newInstance()
                val builder = factory.newDocumentBuilder()
                // getResourceId returns 0 when no name resolves. openRawResource then throws, and
                // the catch below turns that into the empty result.
                val resId = getResourceId(application, decryptSettingOrDefault(""))
                val doc = builder.parse(application.resources.openRawResource(resId))
                // Merges adjacent text nodes, so textContent returns an element's text as one
                // piece.
                doc.documentElement.normalize()
                val nodes = doc.getElementsByTagName(decryptSettingOrDefault(""))
                val nameAttr = decryptSettingOrDefault("")
                for (i in 0 until nodes.length) {
                    val node = nodes.item(i)
                    // Type 1 is the DOM element node type; the cast on the next line depends on
                    // this check.
                    if (node.nodeType.toInt() == 1) {
                        val element = node as Element
                        if (element.getAttribute(nameAttr) == attributeValue) {
                            // Document order decides the result: later elements with the same
                            // attribute value are never looked at.
                            return element.textContent
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        // Reads an encrypted integer from private preferences. A missing key, and a stored value
        // that does not decrypt and parse as an int, both fall back to a decrypted default.
        @kotlin.jvm.JvmStatic
        fun readStoredVersion(context: ContextWrapper): Int {
            // Mode 0 is the private mode, so only this app reads the file.
            val prefs = context.getSharedPreferences(decryptSettingOrDefault(""), 0)
            return if (prefs.contains(decryptSettingOrDefault(""))) {
                try {
                    // The key is the device id prefix, so a stored value decrypts correctly only
                    // with the prefix that getDeviceIdPrefix yields at read time. decryptValue
                    // never throws, so the catch here fires on toInt failing to parse its result.
                    decryptValue(
                        prefs.getString(decryptSettingOrDefault(""), ""),
                        getDeviceIdPrefix(
                            context
                        )
                    ).toInt()
                } catch (ignored: Exception) {
                    // This fallback parse sits outside the try, so a default that is not numeric
                    // throws NumberFormatException to the caller.
                    decryptSettingOrDefault("").toInt()
                }
            } else {
                decryptSettingOrDefault("").toInt()
            }
        }

        // Compares the CRC of a fixed integer against several constants and, on a match, resolves
        // a decrypted prefix plus resourceName with getIdentifier. Because the type and package
        // arguments are null, the full name must carry them itself. Returns 0 when nothing matches
        // or the name does not resolve.
        @kotlin.jvm.JvmStatic
        fun getResourceId(application: Application, resourceName: String): Int {
            // The argument is a constant, so the checksum is the same on every call and at most
            // one branch below can assign resId.
            val checksum = crc32Of(5264894)
            var resId = 0
            if (checksum == 4151131437L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 616286678L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 6551542261L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 1711886778L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 154524587L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 1943239923L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            if (checksum == 2282172566L) {
                resId = application.resources.getIdentifier(
                    decryptSettingOrDefault("") + resourceName,
                    null,
                    null
                )
            }
            // Still 0 here when no branch matched, which callers such as findXmlElementText meet
            // as a resource lookup failure.
            return resId
        }

        // Throws NullPointerException with the message as given, which may itself be null.
        @kotlin.jvm.JvmStatic
        fun requireNotNull(`object`: Any?, message: String?) {
            if (`object` == null) {
                throw NullPointerException(message)
            }
        }

        // Unlike requireNotNull, this turns a null message into the text "null" before throwing.
        @kotlin.jvm.JvmStatic
        fun requireNonNullWithText(`object`: Any?, message: String?) {
            if (`object` == null) {
                throw NullPointerException(message.toString())
            }
        }

        // Throws IllegalArgumentException with no message.
        @kotlin.jvm.JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        // Accepts 0 <= index < size. Example: index 5 with size 3 fails with "index (5) must be
        // less than size (3)", and index -1 fails with "index (-1) must not be negative".
        @kotlin.jvm.JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                // A negative size is reported as IllegalArgumentException only when the index is
                // non-negative; a negative index is reported first.
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // Accepts 0 <= start <= end <= size. The message names the first failing bound, start,
        // then end, then their order. Example: start 4, end 2, size 10 gives "end index (2) must
        // not be less than start index (4)".
        @kotlin.jvm.JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if ((start < 0 || start > size)) describePositionError(
                        start,
                        size,
                        "start index"
                    ) else if ((end < 0 || end > size)) describePositionError(
                        end,
                        size,
                        "end index"
                    ) else lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                )
            }
        }

        // The accepted range 2..36 matches the radixes that Character.digit supports. Example: 40
        // fails with "radix 40 was not in valid range 2..36".
        @kotlin.jvm.JvmStatic
        fun checkRadix(radix: Int) {
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException("radix $radix was not in valid range " + IntRange(2, 36))
            }
        }

        // Never throws on a bad template. Each "%s" takes the next argument in order, extra
        // arguments are added in brackets, and extra placeholders stay as they are. Examples:
        // ("x=%s", 1, 2, 3) gives "x=1 [2, 3]", and ("%s+%s", 1) gives "1+%s".
        @kotlin.jvm.JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // the arguments are replaced by their string forms in place
            @Suppress("UNCHECKED_CAST")
            val arguments = args as Array<Any?>
            val t = template
            var i = 0
            for (element in arguments) {
                // A Java caller passing its own Object[] gets that array back holding these string
                // forms, because the vararg array is reused.
                arguments[i] =
                    if (element == null) "null" else try {
                        element.toString()
                    } catch (e: Exception) {
                        // An argument whose toString throws is shown as <Class@hash threw
                        // ExceptionName>, and a warning is logged, so formatting a message never
                        // fails on a bad argument.
                        val clazz: Class<out Any> = element.javaClass
                        val objectToString = (
                            clazz.getName() + '@' +
                                Integer.toHexString(System.identityHashCode(element))
                            )
                        val m = "Exception during lenientFormat for $objectToString"
                        val fallbackLogger = Logger.getLogger("com.google.common.base.Strings")
                        fallbackLogger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", m, e)
                        "<$objectToString threw ${e::class.java.name}>"
                    }
                ++i
            }
            // Reserves about 16 characters per argument to cut down on regrowth.
            val builder = StringBuilder(t.length + arguments.size * 16)
            i = 0
            var placeholderStart = 0
            while (i < arguments.size) {
                // Placeholders are searched for in the template, never in the builder, so an
                // argument whose text contains "%s" is not treated as a placeholder.
                val placeholderIndex = t.indexOf("%s", placeholderStart)
                if (placeholderIndex == -1) {
                    break
                }
                builder.append(t, placeholderStart, placeholderIndex)
                builder.append(arguments.get(i))
                placeholderStart = placeholderIndex + 2
                ++i
            }
            // Copies the rest of the template, including any "%s" left without an argument.
            builder.append(t, placeholderStart, t.length)
            // Reached only when the arguments outnumber the placeholders; the first extra one
            // opens the bracket, and the rest follow, separated by commas.
            if (i < arguments.size) {
                builder.append(" [")
                builder.append(arguments.get(i++))
                while (true) {
                    while (i < arguments.size) {
                        builder.append(", ")
                        builder.append(arguments.get(i++))
                    }
                    builder.append(']')
                    break
                }
            }
            return builder.toString()
        }

        // A position may equal size, unlike an element index: index 3 with size 3 passes here but
        // fails checkElementIndex.
        @kotlin.jvm.JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(describePositionError(index, size, "index"))
            }
        }

        // Called only for an index already known to be out of range. A negative index gets the
        // "must not be negative" message even when size is also negative.
        @kotlin.jvm.JvmStatic
        fun describePositionError(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            // index > size
            return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        // A null context is silently ignored. "Logbook" is the clip's label, and "clipboard" is
        // the clipboard service name.
        @kotlin.jvm.JvmStatic
        fun copyToClipboard(context: Context?, text: String?) {
            context ?: return
            val clipboard = context.getSystemService("clipboard") as ClipboardManager
            val clip = ClipData.newPlainText("Logbook", text)
            clipboard.setPrimaryClip(clip)
        }

        // Null input gives null. The five entities and the "{null}" marker that escapeXml writes
        // are turned back into their characters.
        @kotlin.jvm.JvmStatic
        fun unescapeXml(input: String?): String? {
            if (input == null) return null
            var result = input
            result = result.replace("&amp;", "&")
            result = result.replace("&lt;", "<")
            result = result.replace("&gt;", ">")
            result = result.replace("&quot;", "\"")
            result = result.replace("&apos;", "'")
            result = result.replace("{null}", "null")
            return result
        }

        // Values are put in as they are, without escaping, so text with markup or quotes must go
        // through escapeXml first to keep the element well formed. Example: ("item", "name", "a",
        // "b") gives <item name="a">b</item>, and a null argument appears as "null".
        @kotlin.jvm.JvmStatic
        fun buildXmlElement(tagName: String?, attribute: String?, attributeValue: String?, value: String?): String {
            val openTag = "<$tagName $attribute=\"$attributeValue\">"
            val closeTag = "</$tagName>"
            return "$openTag$value$closeTag"
        }

        // Adds the "TRuntime." prefix, which is 9 characters. Before API 26, Log.isLoggable
        // rejects tags longer than 23 characters, so there any str over 14 characters is cut off.
        @kotlin.jvm.JvmStatic
        fun makeLogTag(str: String): String {
            val logTag = "TRuntime.$str"
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // Oreo
                // the tag must be <= 23 characters
                return if (logTag.length > 23) logTag.substring(
                    0,
                    23
                ) else logTag
            }
            return logTag
        }

        // The message is formatted only when debug logging is enabled for the tag. The format
        // string takes exactly one argument, in the default locale.
        @kotlin.jvm.JvmStatic
        fun logDebug(arg: Any?, tag: String, format: String) {
            val logTag = makeLogTag(tag)
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, String.format(format, arg))
            }
        }

        // Logs the message and exception only when error logging is enabled for the tag.
        @kotlin.jvm.JvmStatic
        fun logError(tag: String, message: String, exception: Exception?) {
            val logTag = makeLogTag(tag)
            if (Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, message, exception)
            }
        }

        @kotlin.jvm.JvmStatic
        fun createShareIntent(uri: Uri?, contentType: String?, chooserTitle: String?, subject: String?): Intent {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = contentType ?: "*/*"
            if (subject != null) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            return Intent.createChooser(shareIntent, chooserTitle)
        }

        // Only an empty name is rejected here. Both XMP checks report with the same error code 4.
        @kotlin.jvm.JvmStatic
        @Throws(XmpException::class)
        fun checkPropertyName(name: String) {
            if (name.length == 0) {
                throw XmpException("Empty property name", 4)
            }
        }

        // Rejects null as well as empty.
        @kotlin.jvm.JvmStatic
        @Throws(XmpException::class)
        fun checkSchemaNamespace(namespace: String?) {
            if (namespace == null || namespace.length == 0) {
                throw XmpException("Empty schema namespace URI", 4)
            }
        }

        // Writes the bytes to a new entry under FileContract.contentUri and returns only the
        // random name, not the full URI; getBitmapOfContentUri takes that name back as its piece.
        // Returns null for null bytes, a null descriptor or any IOException, including a missing
        // provider file.
        @kotlin.jvm.JvmStatic
        fun saveBytesToTempUri(context: Context, bytes: ByteArray?): String? {
            if (bytes == null) return null
            // A random UUID gives each call its own entry, so earlier saves are not overwritten.
            val tempUri = UUID.randomUUID().toString()
            val resolver = context.contentResolver
            try {
                val uri = Uri.withAppendedPath(FileContract.contentUri, tempUri)
                val pfd = resolver.openFileDescriptor(uri, "w")
                if (pfd != null) {
                    // Both the descriptor and the stream are closed even if the write throws, and
                    // the IOException still reaches the catch below.
                    pfd.use { FileOutputStream(it.fileDescriptor).use { fos -> fos.write(bytes) } }
                    return tempUri
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        // Returns true below API 23 and when the power service is missing, so only a confirmed
        // power-save mode gives false.
        @kotlin.jvm.JvmStatic
        fun isBatterySaverOff(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                        ?: return true
                return !powerManager.isPowerSaveMode
            }
            return true
        }

        // CRC32.update(Int) takes only the low eight bits of the argument, so values that differ
        // only in higher bits give the same checksum. The result is an unsigned 32-bit value held
        // in a Long.
        @kotlin.jvm.JvmStatic
        fun crc32Of(value: Int): Long {
            val checksum = CRC32()
            checksum.update(value)
            return checksum.value
        }

        // Opens the installed package file as a zip and returns the CRC stored in the archive
        // directory for one named entry; the entry bytes are not read or recomputed. Any
        // IOException gives 0.
        @kotlin.jvm.JvmStatic
        fun getApkCrc(application: Application): Long {
            var crc = 0L
            try {
                val zip = ZipFile(application.applicationInfo.sourceDir)
                val marker = zip.getEntry(decryptSettingOrDefault(""))
                // No such entry (the entry name stays hidden) leaves crc at 0.
                if (marker != null) crc = marker.crc
            } catch (ignored: IOException) {
            }
            return crc
        }

        // Keeps the last seven characters of the decimal string. Example: 123456789 gives
        // "3456789", -12345678 gives "2345678", and null gives "null".
        @kotlin.jvm.JvmStatic
        fun trimToLastDigits(number: Long?): String {
            val numberAsString = number.toString()
            return if (numberAsString.length > 7) TextUtils.substring(
                numberAsString,
                numberAsString.length - 7, numberAsString.length
            )!! else numberAsString
        }

        // The key is decoded from a codec constant. Only a DecodeException from that step reaches
        // this catch, because decryptValue handles its own failures.
        @kotlin.jvm.JvmStatic
        fun decryptSettingOrDefault(encrypted: String?): String {
            try {
                return decryptValue(encrypted, String(StringCodec.decode("")))
            } catch (ignored: DecodeException) {
                return "15684"
            }
        }

        // Reverses encryptValue's two steps in the opposite order, DES first and then the codec,
        // and strips every '%' from the text. Any exception returns the preset fallback string
        // unchanged.
        @kotlin.jvm.JvmStatic
        fun decryptValue(value: String?, key: String?): String {
            var decoded: String = "-1204"
            try {
                // decryptDes reports failure by returning a fixed string rather than throwing, so
                // that string goes through the same codec decode step.
                decoded = String(StringCodec.decode(decryptDes(key, value)))
                decoded = decoded.replace("%", "")
            } catch (ignored: Exception) {
            }
            return decoded
        }

        // Base64-decodes the data, builds a key from the key text's bytes and decrypts in one
        // call. A null key or data, and any failure, return one fixed string instead of throwing.
        @kotlin.jvm.JvmStatic
        fun decryptDes(key: String?, data: String?): String {
            if (key != null && data != null) {
                try {
                    val charsetName = String(StringCodec.decode("VVRGOA=="))
                    val algorithm = String(StringCodec.decode("REVT"))
                    val encrypted = Base64.decode(data, Base64.DEFAULT)
                    // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException
                    // if there are fewer, which lands in the catch below.
                    val spec = DESKeySpec(key.toByteArray(charset(charsetName)))
                    val secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(spec)
                    // Asking for a cipher by algorithm name alone leaves mode and padding to the
                    // provider's defaults, so encrypting and decrypting agree only when both ask
                    // the same way.
                    val cipher = Cipher.getInstance(algorithm)
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)
                    val decrypted = cipher.doFinal(encrypted)
                    // The plaintext bytes become a String in the platform's default charset.
                    return String(decrypted)
                } catch (e: Exception) {
                    return "LTEyMDQ="
                }
            }
            return "LTEyMDQ="
        }

        // First encodes the value with the codec's alphabet, three bytes to four characters with
        // '=' padding. It then encrypts that text's UTF-8 bytes and returns them as Base64 text. A
        // null value or key, and any cipher failure, give null.
        @kotlin.jvm.JvmStatic
        fun encryptValue(value: String?, key: String?): String? {
            val encoded: String?
            if (value != null) {
                // encode with the codec's alphabet before encrypting
                val bytes = value.toByteArray()
                val length = bytes.size
                val alphabet = StringCodec.alphabet
                // Rounds up to whole four-character groups: 2 bytes need (2+2)/3*4 = 4 characters,
                // and 4 bytes need 8.
                val encodedLength = (length + 2) / 3 * 4
                // Dividing by Int.MAX_VALUE gives 0 for any length an array can hold, so the
                // buffer is exactly encodedLength.
                val bufferLength = encodedLength / Int.MAX_VALUE + encodedLength
                val out = ByteArray(bufferLength)
                // The loop runs only while at least three input bytes remain; any one or two left
                // over are handled after it.
                val limit = length - 2
                var inPos = 0
                var outPos = 0
                var lineLength = 0
                while (inPos < limit) {
                    // Shifting left by 24 and then right without sign moves each signed byte into
                    // its own 8-bit slot with no sign extension. Example: byte -1 becomes
                    // 0xFF000000 and then 0x00FF0000.
                    val triple = ((bytes[inPos].toInt() shl 24) ushr 8) or
                        ((bytes[inPos + 1].toInt() shl 24) ushr 16) or
                        ((bytes[inPos + 2].toInt() shl 24) ushr 24)
                    // Takes four 6-bit groups from the top of the 24-bit value. The first needs no
                    // mask because the value is below 2^24.
                    out[outPos] = alphabet[triple ushr 18]
                    val next = outPos + 1
                    out[next] = alphabet[(triple ushr 12) and 0x3f]
                    out[outPos + 2] = alphabet[(triple ushr 6) and 0x3f]
                    out[outPos + 3] = alphabet[triple and 0x3f]
                    lineLength += 4
                    if (lineLength == Int.MAX_VALUE) {
                        outPos += 4
                        out[outPos] = 10
                        outPos = next
                        lineLength = 0
                    }
                    inPos += 3
                    outPos += 4
                }
                if (inPos < length) {
                    val remaining = length - inPos
                    val firstTwo = (if (remaining > 0) (bytes[inPos].toInt() shl 24) ushr 8 else 0) or
                        (if (remaining > 1) (bytes[inPos + 1].toInt() shl 24) ushr 16 else 0)
                    val tail = (if (remaining > 2) (bytes[inPos + 2].toInt() shl 24) ushr 24 else 0) or firstTwo
                    // One leftover byte gives two alphabet characters and two padding bytes; two
                    // leftover bytes give three characters and one padding byte.
                    if (remaining != 1) {
                        if (remaining != 2) {
                            if (remaining == 3) {
                                out[outPos] = alphabet[tail ushr 18]
                                out[outPos + 1] = alphabet[(tail ushr 12) and 0x3f]
                                out[outPos + 2] = alphabet[(tail ushr 6) and 0x3f]
                                out[outPos + 3] = alphabet[tail and 0x3f]
                            }
                        } else {
                            out[outPos] = alphabet[tail ushr 18]
                            out[outPos + 1] = alphabet[(tail ushr 12) and 0x3f]
                            out[outPos + 2] = alphabet[(tail ushr 6) and 0x3f]
                            // 61 is the ASCII code for '='.
                            out[outPos + 3] = 61
                        }
                    } else {
                        out[outPos] = alphabet[tail ushr 18]
                        out[outPos + 1] = alphabet[(tail ushr 12) and 0x3f]
                        out[outPos + 2] = 61
                        out[outPos + 3] = 61
                    }
                    lineLength += 4
                    if (lineLength == Int.MAX_VALUE) {
                        outPos += 4
                        out[outPos] = 10
                    }
                }
                encoded = String(out, 0, bufferLength)
            } else {
                encoded = null
            }
            if (key != null && encoded != null) {
                try {
                    val spec = DESKeySpec(key.toByteArray(charset("UTF8")))
                    val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec)
                    val data = encoded.toByteArray(charset("UTF8"))
                    val cipher = Cipher.getInstance("DES")
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                    // DEFAULT Base64 flags add line breaks, and decryptDes decodes with the same
                    // flags.
                    return Base64.encodeToString(cipher.doFinal(data), Base64.DEFAULT)
                } catch (ignored: Exception) {
                }
            }
            return null
        }

        // Takes the device's ANDROID_ID, or, when it is missing or shorter than 8 characters, a
        // value made by encryptValue with a decoded key, and keeps at most its first 8 characters.
        // Eight ASCII characters give DESKeySpec the 8 bytes it needs when readStoredVersion
        // decrypts.
        @kotlin.jvm.JvmStatic
        fun getDeviceIdPrefix(wrapper: ContextWrapper): String {
            var str: String? = Settings.Secure.getString(wrapper.contentResolver, "android_id")
            if (str == null || str.length < 8) {
                str = ""
                try {
                    // A DecodeException while decoding the key leaves the empty prefix set just
                    // above.
                    str = encryptValue("", String(StringCodec.decode("")))
                } catch (ignored: DecodeException) {
                }
            }
            return if (str!!.length > 8) str.substring(0, 8) else str
        }

        // Joins the two JDK tests: a tab is whitespace but not a space char, and the no-break
        // space U+00A0 is a space char but not whitespace, so both count here.
        @kotlin.jvm.JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Returns true for a watch below API 24, and for any other device that has the "cn.google"
        // feature and is outside API 26 to 29. Examples: a non-watch on API 28 with the feature
        // gives false, and the same device on API 30 gives true.
        @kotlin.jvm.JvmStatic
        fun isWearOrLegacyDevice(context: Context): Boolean {
            val packageManger = context.packageManager
            if (watchFeatureCache == null) {
                watchFeatureCache = packageManger.hasSystemFeature(PackageManager.FEATURE_WATCH)
            }
            // A watch below API 24 skips the inner test and reaches true.
            if (!watchFeatureCache!! || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (googleFeatureCache == null) {
                    googleFeatureCache = context.packageManager.hasSystemFeature("cn.google")
                }
                // A missing feature, or API 26 to 29, settles the answer as false.
                if (!googleFeatureCache!! || (com.google.android.gms.common.util.PlatformVersion.isAtLeastO() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
                    return false
                }
            }
            return true
        }

        // Builds a file name from resource strings looked up by numeric id. A null name becomes
        // prefix_yyyyMMdd_HHmmss from the current time, the device code name is added after "_"
        // when appendDevice is set, and the suffix string always ends the name.
        @kotlin.jvm.JvmStatic
        fun buildFileName(context: Context, name: String?, appendDevice: Boolean): String {
            val suffix = context.resources.getString(2131886274)
            val prefix = context.resources.getString(2131886275)
            // Locale.US keeps the timestamp digits ASCII whatever the user's locale.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(Date())
            var baseName = name
            if (baseName == null) {
                baseName = prefix + "_" + timestamp
            }
            return (if (appendDevice) baseName + "_" + Build.DEVICE else baseName) + suffix
        }

        // Undoes zigzag encoding: 0, 1, 2, 3 map to 0, -1, 1, -2. Example: raw 5 gives (5 ushr 1)
        // = 2 xor -(5 and 1) = 2 xor -1 = -3.
        @JvmStatic
        fun zigZagDecode(raw: Int): Int {
            return raw ushr 1 xor -(raw and 1)
        }

        // Same mapping for 64-bit values. The unsigned shift keeps a set top bit from being
        // sign-extended into the result.
        @JvmStatic
        fun zigZagDecodeLong(raw: Long): Long {
            return raw ushr 1 xor -(raw and 1L)
        }

        // For a single element, removing its own key leaves the empty context, and removing any
        // other key leaves the element unchanged.
        @JvmStatic
        fun minusKey(_this: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (_this.key == key) EmptyCoroutineContext else _this
        }

        // Returns the receiver unchanged when the other context is empty. Otherwise it folds the
        // other context onto the receiver with plus, so an element in context replaces the
        // receiver when both have the same key.
        @JvmStatic
        fun mergeContext(_this: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            return if (context === EmptyCoroutineContext) _this else context.fold<CoroutineContext>(
                _this,
                CoroutineContext::plus
            )
        }

        // A single element holds just one key, so the lookup either returns the element itself or
        // null.
        @JvmStatic
        fun findElement(
            _this: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? {
            return if (_this.key == key) _this else null
        }

        // No locking is used, so the value must only be read from one thread; with concurrent
        // first reads the initializer may run more than once.
        @JvmStatic
        fun createUnsafeLazy(initializer: () -> Any?): Lazy<Any?> {
            return lazy(LazyThreadSafetyMode.NONE, initializer)
        }

        // Uses the default synchronized mode, so the initializer runs at most once even when
        // several threads read at the same time.
        @JvmStatic
        fun createLazyValue(initializer: () -> Any?): Lazy<Any?> {
            return lazy(initializer)
        }

        // Reads the entry named piece under FileContract.contentUri, decodes it in full, then
        // scales and centre-crops it to exactly targetWidth by targetHeight. Returns null for a
        // null piece, a null descriptor, a missing file or undecodable data, since
        // extractThumbnail returns null for a null source.
        @JvmStatic
        fun getBitmapOfContentUri(context: Context, targetWidth: Int, piece: String?, targetHeight: Int): Bitmap? {
            piece ?: return null
            var pfd: ParcelFileDescriptor? = null
            return try {
                val uri = Uri.withAppendedPath(FileContract.contentUri, piece)
                pfd = context.contentResolver.openFileDescriptor(uri, "r")
                if (pfd != null) {
                    val baos = BitmapFactory.decodeFileDescriptor(pfd.fileDescriptor)
                    ThumbnailUtils.extractThumbnail(baos, targetWidth, targetHeight)
                } else {
                    null
                }
            } catch (e: FileNotFoundException) {
                null
            } finally {
                // The descriptor is closed whether decoding succeeds, returns null or throws
                // something other than FileNotFoundException.
                try {
                    pfd?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Walks boxes in order: each has a 32-bit size and a 4-character type, and a size of 1
        // means a 64-bit size follows. A length of -1 reads until an IOException, which is
        // recorded through addError like any read error. Example: size 0x20 with a type that is
        // neither accepted nor a container skips 24 body bytes.
        @JvmStatic
        fun parseMp4Boxes(
            reader: EntityInserter,
            length: Long,
            handler: com.drew.imaging.mp4.a_2,
            context: Mp4Context?
        ) {
            var boxHandler = handler
            try {
                // length is compared with the reader's position, so it is an end position in the
                // stream, not a byte count.
                while (length == -1L || reader.position < length) {
                    var boxSize = reader.readUInt32()
                    val boxType: String = reader.readString(4)
                    val isLargeBox = boxSize == 1L
                    if (isLargeBox) {
                        boxSize = reader.readInt64()
                    }
                    // Sizes are later cut to Int for readBytes, so larger boxes are refused; sizes
                    // below the 8-byte header are refused too. Both errors stop this level only.
                    if (boxSize > 2147483647L) {
                        boxHandler.addError("Box size too large.")
                        return
                    }
                    if (boxSize < 8L) {
                        boxHandler.addError("Box size too small.")
                        return
                    }
                    // Children are parsed against the handler returned by processContainer, while
                    // this level keeps its own handler afterward.
                    if (boxHandler.shouldAcceptContainer(boxType)) {
                        parseMp4Boxes(
                            reader,
                            reader.position + boxSize - 8L,
                            boxHandler.processContainer(boxType, boxSize, context),
                            context
                        )
                        continue
                    }
                    if (boxHandler.shouldAcceptBox(boxType)) {
                        // processBox returns the handler used for the rest of this level, so a
                        // handler can swap itself for a different one partway through.
                        boxHandler = boxHandler.processBox(boxType, reader.readBytes(boxSize.toInt() - 8), boxSize, context)
                        continue
                    }
                    // the box is ignored by the parser
                    if (isLargeBox) {
                        // The skipped body is the size minus the 16-byte large header, so a large
                        // box declaring fewer than 16 bytes ends this level without an error.
                        if (boxSize < 16L) {
                            return
                        }
                        reader.skip(boxSize - 16L)
                    } else {
                        reader.skip(boxSize - 8L)
                    }
                }
            } catch (ex: IOException) {
                // An IOException ends this level; its message is recorded and nothing is thrown.
                boxHandler.addError(ex.message)
            }
        }

        // Reads chunks until the reader's position reaches length, in the byte order set by
        // parseRiffFile. Leaf chunks go to the handler or are skipped, and LIST or RIFF chunks are
        // read again as nested lists when the handler accepts their list type.
        @JvmStatic
        fun parseWavChunks(
            reader: EntityInserter,
            length: Int,
            handler: RiffChunkHandler
        ) {
            try {
                while (reader.position < length) {
                    // get the chunk's four byte identifier as a string
                    val chunkNameAsString = String(reader.readBytes(4))
                    var chunkLength = reader.readInt32()
                    // A zero or negative size would stall or rewind the walk, so it ends the parse
                    // with an error.
                    if (chunkLength <= 0) {
                        handler.addError("Invalid chunk size: $chunkLength")
                        return
                    }
                    if (chunkNameAsString != "LIST" && chunkNameAsString != "RIFF") {
                        if (chunkNameAsString == "IDIT") {
                            if (chunkLength < 2) {
                                handler.addError("Chunk size too small.")
                                continue
                            }
                            // An IDIT chunk's last two bytes are skipped instead of passed on.
                            // Example: size 26 passes 24 bytes to processChunk and then skips 2.
                            chunkLength -= 2
                            handler.processChunk(chunkNameAsString, reader.readBytes(chunkLength))
                            reader.skip(2L)
                            continue
                        }
                        // Odd sizes get one pad byte after the body: size 7 takes 8 bytes in all.
                        if (handler.shouldAcceptChunk(chunkNameAsString)) {
                            handler.processChunk(chunkNameAsString, reader.readBytes(chunkLength))
                        } else {
                            reader.skip(chunkLength.toLong())
                        }
                        // skip pad byte, correct parsing of ODD sized chunks
                        if ((chunkLength and 1) == 1) {
                            reader.skip(1L)
                        }
                        continue
                    }
                    // The 4-byte list type is read before the size check, and it is counted inside
                    // chunkLength, hence the two subtractions of 4.
                    val listNameAsString = String(reader.readBytes(4))
                    if (chunkLength < 4) {
                        handler.addError("Chunk size too small.")
                        continue
                    }
                    if (handler.shouldAcceptList(listNameAsString)) {
                        chunkLength -= 4
                        // then parse the list
                        parseWavChunks(reader, chunkLength, handler)
                        continue
                    }
                    chunkLength -= 4
                    reader.skip(chunkLength.toLong())
                }
            } catch (ex: IOException) {
                handler.addError(ex.message)
            }
        }

        // Checks the "RIFF" header, reads the 32-bit size and the form type, and hands the chunks
        // to parseWavChunks unless the handler rejects the form type. A wrong header throws
        // ChunkParseException.
        @JvmStatic
        @Throws(IOException::class, ChunkParseException::class)
        fun parseRiffFile(
            reader: EntityInserter,
            handler: RiffChunkHandler
        ) {
            // RIFF sizes are little-endian, so this must be set before the first readInt32.
            reader.bigEndian = false
            val riff = reader.readString(4)
            if (riff != "RIFF") {
                throw ChunkParseException("Invalid RIFF header: $riff", null)
            }
            val chunkSize = reader.readInt32()
            val chunkName = reader.readString(4)
            // The stored size counts the 4-byte form type plus all chunks; for example, 36 leaves
            // 32 bytes of chunks.
            val chunkTreeSize = chunkSize - 4
            if (!handler.shouldAcceptRiffIdentifier(chunkName)) {
                return
            }
            parseWavChunks(reader, chunkTreeSize, handler)
        }

        // Requires the 0xFFD8 start marker, then collects the payload of every segment whose type
        // is in segmentTypes until start-of-scan or end-of-image. Segment types must not be null,
        // because the set is unwrapped with !!. Running out of data while skipping a segment
        // returns what has been collected so far.
        @JvmStatic
        @Throws(IOException::class, JpegReadException::class)
        fun readJpegSegments(
            reader: EntityInserter,
            segmentTypes: HashSet<JpegSegmentType?>
        ): JpegSegmentData {
            // Check for the JPEG marker
            val magicNumber = reader.readUInt16()
            if (magicNumber != 0xFFD8) {
                throw JpegReadException(
                    "JPEG data is expected to begin with 0xFFD8 (ÿØ) not 0x" + Integer.toHexString(magicNumber),
                    null
                )
            }
            // Types are compared by their marker byte, so the loop looks up one byte per segment.
            val segmentByteList = HashSet<Byte>()
            for (segmentType in segmentTypes) {
                segmentByteList.add(segmentType!!.byteValue)
            }
            val segmentBytes = JpegSegmentData()
            while (true) {
                // Read until a 0xFF byte is followed by a segment identifier other than 0xFF or 0x00
                var previous = reader.readByte()
                var segmentType = reader.readByte()
                // Slides a two-byte window until 0xFF is followed by a real marker. Fill bytes
                // 0xFF and stuffed zeros after 0xFF are passed over. Example: FF FF E1 first tries
                // (FF,FF) and then accepts (FF,E1) with type E1.
                while (previous != 0xFF.toByte() || segmentType == 0xFF.toByte() || segmentType == 0.toByte()) {
                    val next = reader.readByte()
                    previous = segmentType
                    segmentType = next
                }

                // Found SOS (0xDA), meaning we've hit image data, stop reading metadata
                if (segmentType == 0xDA.toByte()) {
                    return segmentBytes
                }

                // End Of Image (0xD9)
                if (segmentType == 0xD9.toByte()) {
                    return segmentBytes
                }
                // The length field counts its own two bytes: 0x0010 leaves 14 payload bytes, and a
                // field of 0 or 1 becomes negative and throws.
                val segmentLength = reader.readUInt16() - 2
                if (segmentLength < 0) {
                    throw JpegReadException("JPEG segment size would be less than zero", null)
                }

                // read segments of interest into byte array
                if (segmentByteList.contains(segmentType)) {
                    val segmentBytes1 = reader.readBytes(segmentLength)
                    // several segments of one type are kept in order
                    segmentBytes.addSegment(segmentType, segmentBytes1)
                    continue
                }

                // Skip over other (uninteresting) segments
                val skipLength = segmentLength.toLong()
                if (skipLength < 0L) {
                    throw IllegalArgumentException("n must be zero or greater.")
                }
                // A short skip is taken as the end of the data, so the segments found so far are
                // returned instead of an error.
                if (!reader.trySkip(skipLength)) {
                    break
                }
            }
            return segmentBytes
        }

        // Builds one sync description for each DBEntity class whose syncEntity class is also
        // annotated and whose table and key names are all set. It copies changed rows from the
        // entity table to the sync table and back, then applies cascading actions on both sides.
        // rowsUpdated/Scanned A count writes into entity tables, and the B pair counts writes into
        // sync tables.
        @JvmStatic
        fun syncEntities(db: SupportSQLiteDatabase, entityClasses: Array<Class<*>>): SyncCounts {
            val list: MutableList<SyncEntity> = java.util.ArrayList()

            // build sync entity (list) and make sure all necessary parameters exist for every passed entity class
            for (syncEntityClass in entityClasses) {
                // Classes without the annotation are skipped rather than reported.
                val entity = syncEntityClass.getAnnotation(DBEntity::class.java) ?: continue
                val syncWithEntityClass = entity.syncEntity.java.getAnnotation(
                    DBEntity::class.java
                )
                if (syncWithEntityClass != null) {

                    val tableAnnotation = entity.tableName
                    val syncWithTableAnnotation = syncWithEntityClass.tableName
                    val primaryKeyName = entity.syncColumnPrimaryKey
                    val uniqueKeyName = entity.syncColumnUniqueKey
                    val timestampKeyName = entity.syncColumnTimestamp

                    // copy only columns annotated with syncColumn and where name is not empty
                    val list2: MutableList<String> = java.util.ArrayList()
                    // Class.fields lists only public fields, inherited ones included, so a sync
                    // column on a non-public field is not copied.
                    for (field in syncEntityClass.fields) {
                        val column = field.getAnnotation(DBColumn::class.java)
                        if ((column != null) && column.syncColumn && !TextUtils.isEmpty(column.name)) {
                            list2.add(column.name)
                        }
                    }

                    // respect foreign keys
                    val list3: MutableList<ForeignKeySpec>?
                    list3 = if (entity.foreignKeys.size > 0) {
                        // Keeps a foreign key only when its parent entity and the parent's sync
                        // entity are both annotated and their table and key names are all
                        // non-empty; other keys are dropped without notice.
                        val specs = java.util.ArrayList<ForeignKeySpec>()
                        for (foreignEntityName in entity.foreignKeys) {
                            val foreignEntityClass = foreignEntityName.parentEntity.java.getAnnotation(
                                DBEntity::class.java
                            ) ?: continue
                            val foreignSyncWithEntityClass = foreignEntityClass.syncEntity.java.getAnnotation(
                                DBEntity::class.java
                            ) ?: continue
                            if (TextUtils.isEmpty(foreignEntityClass.tableName) || TextUtils.isEmpty(
                                    foreignSyncWithEntityClass.tableName
                                ) || TextUtils.isEmpty(foreignEntityClass.syncColumnPrimaryKey) || TextUtils.isEmpty(
                                    foreignEntityClass.syncColumnUniqueKey
                                )
                            ) {
                                continue
                            }
                            val spec = ForeignKeySpec()
                            spec.childColumn = foreignEntityName.childColumn
                            spec.entityTableName = foreignEntityClass.tableName
                            spec.syncTableName = foreignSyncWithEntityClass.tableName
                            spec.primaryKey = foreignEntityClass.syncColumnPrimaryKey
                            spec.uniqueKey = foreignEntityClass.syncColumnUniqueKey
                            specs.add(spec)
                        }
                        specs
                    } else {
                        null
                    }
                    // Empty selection strings become null, so copyRowsToTarget adds no extra
                    // filter for them.
                    val local = if (TextUtils.isEmpty(entity.syncSelectionString)) null else entity
                        .syncSelectionString
                    val syncSelection = if (TextUtils.isEmpty(syncWithEntityClass.syncSelectionString)) null else
                        syncWithEntityClass
                            .syncSelectionString
                    if (!TextUtils.isEmpty(tableAnnotation) && !TextUtils.isEmpty(syncWithTableAnnotation) && !TextUtils.isEmpty(
                            primaryKeyName
                        ) && !TextUtils.isEmpty(uniqueKeyName) && !TextUtils.isEmpty(
                            timestampKeyName
                        )
                    ) {
                        val syncEntity = SyncEntity()
                        syncEntity.entityTableName = tableAnnotation
                        syncEntity.syncTableName = syncWithTableAnnotation
                        syncEntity.columnList = list2.toTypedArray()
                        // An empty list is stored as null, which the loop below reads as having no
                        // foreign keys.
                        syncEntity.foreignKeys = if (list3 != null && list3.size > 0) list3.toTypedArray() else null
                        syncEntity.primaryKey = primaryKeyName
                        syncEntity.uniqueKey = uniqueKeyName
                        syncEntity.timestampKey = timestampKeyName
                        syncEntity.selectionOne = local
                        syncEntity.selectionTwo = syncSelection
                        list.add(syncEntity)
                    }
                }
            }
            val syncCounts = SyncCounts()
            // Starts at -1 and is replaced by the final consistency check at the end.
            syncCounts.errorCode = -1

            // sync
            for (item in list) {
                // Each map swaps a column for a subquery that finds the matching row on the other
                // side through the shared unique key. Example with tables a and b, key id and
                // unique key uid: id becomes (SELECT b.id FROM b WHERE b.uid = a.uid LIMIT 1). The
                // maps only affect names that are in columnList.
                val mapForeignKeys: HashMap<String?, String?> = HashMap()
                val mapForeignKeys2: HashMap<String?, String?> = HashMap()
                mapForeignKeys[item.primaryKey] = String.format(
                    "(SELECT %1\$s.%2\$s FROM %1\$s WHERE %1\$s.%3\$s = %4\$s.%3\$s LIMIT 1)",
                    item.syncTableName,
                    item.primaryKey,
                    item.uniqueKey,
                    item.entityTableName
                )
                mapForeignKeys2[item.primaryKey] = String.format(
                    "(SELECT %1\$s.%2\$s FROM %1\$s WHERE %1\$s.%3\$s = %4\$s.%3\$s LIMIT 1)",
                    item.entityTableName,
                    item.primaryKey,
                    item.uniqueKey,
                    item.syncTableName
                )
                val foreignKeys = item.foreignKeys
                if (foreignKeys != null) {
                    for (foreignKey in foreignKeys) {
                        // A child column holds the parent's local key. The subquery turns it into
                        // the parent's unique key and then into the matching key in the parent's
                        // other table, so links stay valid on both sides.
                        mapForeignKeys[foreignKey.childColumn] = String.format(
                            "(SELECT %1\$s.%2\$s FROM %1\$s" +
                                    " WHERE %1\$s.%3\$s = " +
                                    "(SELECT %4\$s.%3\$s FROM %4\$s WHERE %4\$s.%2\$s=%5\$s.%6\$s) LIMIT 1)",
                            foreignKey.syncTableName,
                            foreignKey.primaryKey,
                            foreignKey.uniqueKey,
                            foreignKey.entityTableName,
                            item.entityTableName,
                            foreignKey.childColumn
                        )

                        // apply reverse as well
                        mapForeignKeys2[foreignKey.childColumn] = String.format(
                            "(SELECT %1\$s.%2\$s FROM %1\$s " +
                                    "WHERE %1\$s.%3\$s = " +
                                    "(SELECT %4\$s.%3\$s FROM %4\$s WHERE %4\$s.%2\$s=%5\$s.%6\$s) LIMIT 1)",
                            foreignKey.entityTableName,
                            foreignKey.primaryKey,
                            foreignKey.uniqueKey,
                            foreignKey.syncTableName,
                            item.syncTableName,
                            foreignKey.childColumn
                        )
                    }
                }

                // sync back and forth
                val toSync = copyRowsToTarget(
                    db,
                    item.entityTableName,
                    item.syncTableName,
                    item.columnList,
                    mapForeignKeys,
                    item.primaryKey,
                    item.uniqueKey,
                    item.timestampKey,
                    item.selectionOne
                )
                // Runs after the forward copy. Rows just copied now have equal values and
                // timestamps, so the strict timestamp test in copyRowsToTarget keeps them from
                // being copied straight back.
                val fromSync = copyRowsToTarget(
                    db,
                    item.syncTableName,
                    item.entityTableName,
                    item.columnList,
                    mapForeignKeys2,
                    item.primaryKey,
                    item.uniqueKey,
                    item.timestampKey,
                    item.selectionTwo
                )
                // The reverse pass writes into entity tables and feeds the A counts; the forward
                // pass writes into sync tables and feeds the B counts.
                syncCounts.rowsUpdatedA += fromSync[0]
                syncCounts.rowsScannedA += fromSync[1]
                syncCounts.rowsUpdatedB += toSync[0]
                syncCounts.rowsScannedB += toSync[1]
            }

            // prepare list of tables and sync-tables for cascading delete
            val foreignKeysWithDelete: MutableList<Class<*>> = java.util.ArrayList()
            // Collects the sync-side classes so that cascading also runs over the sync tables,
            // after all copying is done.
            for (syncEntityClass in entityClasses) {
                val entity = syncEntityClass.getAnnotation(DBEntity::class.java)
                if (entity != null) {
                    val syncWithEntityClass = entity.syncEntity.java.getAnnotation(
                        DBEntity::class.java
                    )
                    if (syncWithEntityClass != null) {
                        foreignKeysWithDelete.add(entity.syncEntity.java)
                    }
                }
            }

            // wire cascade delete for all
            syncCounts.rowsCascadingA = cascadeDeleteCount(db, entityClasses)
            syncCounts.rowsCascadingB = cascadeDeleteCount(
                db,
                foreignKeysWithDelete.toTypedArray()
            )

            // determine the status code for inconsistence
            syncCounts.errorCode = (
                if (syncCounts.rowsUpdatedA == syncCounts.rowsScannedA && syncCounts
                        .rowsUpdatedB == syncCounts.rowsScannedB
                ) {
                    // 0 only when every selected row in both directions led to a write; a single
                    // update that matched no row makes the result -1.
                    0
                } else {
                    -1
                }
                )
            return syncCounts
        }

        // For each annotated table, finds rows with the deleted column set to 1, then acts on
        // every table in the same set whose foreign key names that table as parent. onDelete 3 or
        // 4 sets the child column to null, 5 deletes the child rows, and other values do nothing.
        // Returns the number of child rows changed; the flagged parent rows themselves are kept.
        @JvmStatic
        fun cascadeDeleteCount(
            db: SupportSQLiteDatabase,
            entityClasses: Array<Class<*>>
        ): Int {
            var countAffected = 0
            val classList = java.util.ArrayList<DBEntity>()
            for (syncEntityCla in entityClasses) {
                // Only tables in the passed set are checked, either as parents or as children, and
                // the cascade goes down one level without recursion.
                val item = syncEntityCla.getAnnotation(DBEntity::class.java) ?: continue
                classList.add(item)
            }
            for (entity in classList) {
                val foo = arrayOf("")

                // query rows flagged as deleted
                val qb = SupportSQLiteQueryBuilder.builder(entity.tableName)
                // Only the parent's sync primary key column is selected, so fk.parentColumn must
                // name that same column or getColumnIndex cannot find it.
                foo[0] = entity.syncColumnPrimaryKey
                qb.columns(foo)
                qb.selection(entity.syncColumnDeleted + "=1", null)
                val query = db.query(qb.create().sql)
                // Parents with no flagged rows are skipped before the foreign key scan.
                if (query.count <= 0) {
                    query.close()
                    continue
                }

                for (entity2 in classList) {
                    if (entity2.foreignKeys.size <= 0) {
                        continue
                    }
                    for (fk in entity2.foreignKeys) {
                        val entityParent = fk.parentEntity.java.getAnnotation(DBEntity::class.java) ?: continue

                        // row affected?
                        if (entity.tableName != entityParent.tableName) {
                            continue
                        }
                        // The cursor is rewound for each matching foreign key, so every child
                        // table sees every flagged parent row.
                        query.moveToFirst()
                        while (!query.isAfterLast) {
                            when (fk.onDelete) {
                                3, 4 -> {
                                    val cvR = ContentValues()
                                    cvR.putNull(fk.childColumn)
                                    countAffected += db.update(
                                        entity2.tableName,
                                        SQLiteDatabase.CONFLICT_NONE, cvR, "${fk.childColumn}=?",
                                        arrayOf<String>(
                                            query.getLong(query.getColumnIndex(fk.parentColumn)).toString()
                                        )
                                    )
                                }

                                5 -> {
                                    countAffected += db.delete(
                                        entity2.tableName, "${fk.childColumn}=?",
                                        arrayOf<String>(
                                            query.getLong(query.getColumnIndex(fk.parentColumn))
                                                .toString()
                                        )
                                    )

                                }

                                else -> {
                                }
                            }
                            query.moveToNext()
                        }
                    }
                }
                query.close()
            }
            return countAffected
        }

        // Selects rows of A that are missing from B or differ from it, and whose B timestamp is
        // older, then writes each into B. A row with a resolved primary key updates that row in B,
        // and any other row is inserted. Returns {rows written, rows selected}. Example: A has uid
        // 7, ts 200, title x, and B has uid 7, ts 100, title y, so B is updated.
        @JvmStatic
        fun copyRowsToTarget(
            db: SupportSQLiteDatabase,
            tableAName: String,
            tableBName: String,
            columns: Array<String>,
            mapColumnToSql: HashMap<String?, String?>,
            primaryKeyColumn: String,
            uniqueKeyColumn: String,
            timestampColumn: String,
            customSelection: String?
        ): IntArray {
            var joinColumnSql = ""
            for (column in columns) {
                if (!TextUtils.isEmpty(joinColumnSql)) {
                    joinColumnSql += ","
                }
                // A mapped column is selected as its subquery under its own name, so the cursor
                // sees one column per name whatever its source. Example: id becomes (SELECT ...)
                // AS id, and title becomes a.title.
                joinColumnSql +=
                    if (mapColumnToSql.containsKey(column)) mapColumnToSql[column] + " AS " + column else "$tableAName.$column"
            }
            // A LEFT JOIN keeps A rows with no match in B; their B columns read as NULL, which
            // passes both the difference and the timestamp tests.
            var sql = " SELECT " + joinColumnSql + String.format(
                " FROM %1\$s LEFT JOIN %2\$s ON %1\$s.%3\$s=%2\$s.%3\$s ",
                tableAName, tableBName, uniqueKeyColumn
            )
            if (!TextUtils.isEmpty(null)) sql += null
            var where = ""
            for (column in columns) {
                // The unique key is equal through the join and the timestamp is tested separately,
                // so neither counts as a change.
                if (column == timestampColumn || column == uniqueKeyColumn) {
                    continue
                }
                if (!TextUtils.isEmpty(where)) {
                    where += " OR "
                }
                // IS NOT treats two NULLs as equal, so a column that is null on both sides does
                // not count as changed.
                val value = if (mapColumnToSql.containsKey(column)) mapColumnToSql[column] else "$tableAName.$column"
                where += String.format("%1\$s.%2\$s IS NOT %3\$s", tableBName, column, value)
            }
            where = "($where)"
            where = DatabaseUtils.concatenateWhere(
                where,
                String.format(
                    "(%1\$s.%2\$s<%3\$s.%2\$s OR %1\$s.%2\$s IS NULL)",
                    tableBName, timestampColumn, tableAName
                )
            )
            where = DatabaseUtils.concatenateWhere(
                where,
                String.format("(%1\$s.%2\$s IS NOT NULL)", tableAName, uniqueKeyColumn)
            )
            // concatenateWhere joins with AND and adds parentheses, so the custom selection can
            // only narrow the result further.
            val selectionAll = sql + " WHERE " +
                if (!TextUtils.isEmpty(customSelection)) DatabaseUtils.concatenateWhere(where, "($customSelection)") else where
            val query = db.query(selectionAll)
            val count = query.count
            var affected = 0
            if (query.count > 0) {
                query.moveToFirst()
                while (!query.isAfterLast) {
                    val cv = ContentValues()
                    for (column in columns) {
                        // Every value is read with getString, so the column affinity in B decides
                        // the stored type.
                        cv.put(column, query.getString(query.getColumnIndex(column)))
                    }
                    // A null primary key means the subquery found no row in B with this unique
                    // key, so the row is inserted instead.
                    if (cv[primaryKeyColumn] != null) {
                        val affectedRows =
                            db.update(
                                tableBName,
                                SQLiteDatabase.CONFLICT_NONE,
                                cv, "$primaryKeyColumn=?", arrayOf<String?>(
                                    cv.getAsString(
                                        primaryKeyColumn
                                    )
                                )
                            )
                        if (affectedRows > 0) {
                            affected++
                        }
                    } else {
                        // REPLACE lets the insert take the place of a row that clashes on a unique
                        // constraint; a failed insert returns -1 and is not counted.
                        val id = db.insert(tableBName, SQLiteDatabase.CONFLICT_REPLACE, cv)
                        if (id != -1L) {
                            affected++
                        }
                    }
                    query.moveToNext()
                }
            }
            query.close()
            return intArrayOf(affected, count)
        }

        // Builds a channel; bit 1 of the mask resets the capacity to 0, bit 2 the overflow mode to 1.
        @JvmStatic
        fun createChannel(capacity: Int, onBufferOverflow: Int, defaultsMask: Int): Channel<Any?> {
            // The Channel factory reads the capacity, so 0 gives a rendezvous channel and its
            // special capacity values keep their meaning. Example: (64, 2, 0) gives a 64-slot
            // buffer that drops the oldest element, and mask 3 gives a rendezvous channel that
            // suspends.
            var requestedCapacity = capacity
            var overflow = onBufferOverflow
            if ((defaultsMask and 1) != 0) {
                requestedCapacity = 0
            }
            // Any overflow code outside 1 to 3 makes the values() lookup throw
            // ArrayIndexOutOfBoundsException, and a conflated capacity with any mode but suspend
            // makes the factory throw IllegalArgumentException.
            if ((defaultsMask and 2) != 0) {
                overflow = 1
            }
            // overflow modes 1 to 3 are SUSPEND, DROP_OLDEST and DROP_LATEST
            return Channel(requestedCapacity, BufferOverflow.values()[overflow - 1])
        }
    }
}
