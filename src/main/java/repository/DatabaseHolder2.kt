/*
 * One class whose kind number, fixed at construction, decides what each callback and helper method
 * does with the untyped target. Depending on kind it passes query results and errors to UI
 * callbacks on the main thread, copies view state from data-binding forms into view models, sends
 * a parcel over a one-way binder call, joins path tokens into text, restores entities from gzipped
 * XML files, or builds live SQL statistics queries. Each method casts target to the type its kind
 * expects, so a wrong pairing fails with ClassCastException at the first call, not at
 * construction. onSuccess feeds onResult and onFailure feeds reportFailure, and several kinds pass
 * the value on to another DatabaseHolder2, whose own kind then chooses again.
 */
package repository

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteQueryBuilder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.squareup.picasso.LruCache as MemoryCache
import app.repository.ResultCallback
import common.ErrorRunnable
import app.databinding.FuelingFormBinding
import app.databinding.ScreenFormBinding
import app.databinding.OptionsFilterBinding
import app.databinding.FormBinding
import de.garlavik.android.EditActivity
import de.garlavik.android.R
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl
import de.garlavik.android.data.transform.DBColumn
import de.garlavik.android.data.transform.DBEntity
import app.event.EventHandler
import app.task.FailureCallback
import app.database.query.EntityHelper
import app.database.query.SyncCallbackRestore
import app.callbacks.CsvReader
import billing.Totals
import com.adobe.internal.xmp.impl.xpath.XMPPathSegment as Token
import android.os.Parcelable as RequestPayload
import app.query.AggregateStatsColumns
import app.query.MonthlyStatsColumns
import app.query.VehicleSqlQueries
import com.google.android.gms.common.api.internal.RemoteCall
import app.settings.GridSettingsCallback
import com.google.android.gms.common.internal.BaseGmsClient as ServiceClient
import android.os.IInterface as ServiceProxy
import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource
import text.StringJoiner
import app.ui.listeners.CategoryActionModeCallback
import app.ui.listeners.MultiTypeCallback
import app.ui.listeners.RecurringLogbookActionCallback
import app.ui.listeners.RunnableTask
import app.ui.listeners.TaskRunnable
import app.ui.listeners.VehicleActionModeCallback
import app.cache.AppUtils
import app.database.query.CallbackAdapter
import app.database.query.CallbackDispatcher
import app.database.query.QueryCallable2
import app.viewmodel.DispatchRunnable
import app.viewmodel.FillupViewModel
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.Arrays
import java.util.Date
import java.util.zip.GZIPInputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Shared callback and helper object; [kind] selects which behaviour each method uses.
 */
open class DatabaseHolder2(
    @JvmField var target: Any?,
    val kind: Int
) :
    EventHandler,
    ResultCallback, InverseBindingListener, RemoteCall<Any?, Any?>, FailureCallback, SyncCallbackRestore {

    /**
     * Builds the token-list form used by addEntry, getEntry and the kind 28 toString: any kind
     * except 29 gets an empty ArrayList with initial capacity 5, which grows as needed.
     */
    constructor(kind: Int) : this(
        if (kind == 29) {
            // Kind 29 keeps no list, so addEntry, getEntry and the list branch of toString would
            // fail on the null target.
            null
        } else ArrayList<Token>(5),
        kind
    )
    /**
     * Wraps a Picasso LRU memory cache as the target with kind 11, sized from how much memory the
     * device grants each app.
     */
    constructor(context: Context) : this(kotlin.run {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The large-heap manifest flag selects largeMemoryClass instead of memoryClass; both are
        // megabytes. For example, 256 MB gives 1024 * 1024 * 256 / 7 = 38347922 bytes, and the
        // multiplication is done in Long so it cannot overflow before the division.
        val memoryClass = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
            activityManager.largeMemoryClass
        } else activityManager.memoryClass
        // a seventh of the memory class, in bytes
        MemoryCache((1024L * 1024L * memoryClass / 7).toInt())
    }, 11)

    /**
     * Used by onError for kinds 3 and 12, where the error is ignored.
     */
    private fun discardError(e: Throwable) {}

    private fun discardFailure(e: Throwable) {}

    /**
     * Reports how many items a delete or similar action affected. Kinds 1 and 4 build the message
     * here from plurals; the remaining kinds post the count to the main thread inside a
     * DispatchRunnable, whose second argument picks what that runnable does with it.
     */
    fun showCount(c: Int) {
        when (kind) {
            // A count of zero or less shows the nothing-selected text instead of a plural such as
            // "3 categories deleted".
            1 -> {
                (target as CategoryActionModeCallback).fragment.sharedViewModel.showMessage(if (c > 0) {
                    (target as CategoryActionModeCallback).fragment.resources.getQuantityString(R.plurals.v_xx_categories_deleted, c, c)
                } else (target as CategoryActionModeCallback).fragment.resources.getString(
                    R.string.v_nothing_selected))
            }
            // Same rule as kind 1, but the message goes to the activity view model's showAction
            // with no action and a zero first extra argument.
            4 -> {
                (target as VehicleActionModeCallback).fragment.activityViewModel.showAction(if (c > 0) {
                    (target as VehicleActionModeCallback).fragment.resources.getQuantityString(R.plurals.v_xx_vehicles_deleted, c, c)
                } else (target as VehicleActionModeCallback).fragment.resources.getString(
                    R.string.v_nothing_selected), 0, null, null)
            }
            5 -> {
                // The count can arrive on a background thread, so it is posted to the main looper
                // before any UI is touched.
                Handler(Looper.getMainLooper()).post(
                    DispatchRunnable(
                        c,
                        1,
                        target as DatabaseHolder2
                    )
                )
            }
            9 -> {
                Handler(Looper.getMainLooper()).post(
                    DispatchRunnable(
                        c,
                        6,
                        target as CsvReader
                    )
                )
            }

            else -> {
                // Every kind not listed above ends here and needs a DatabaseHolder2 target.
                Handler(Looper.getMainLooper()).post(
                    DispatchRunnable(
                        c,
                        11,
                        target as DatabaseHolder2
                    )
                )
            }

        }
    }

    /**
     * Reads one entity type back from a set of backup files. target must be an Array<File>, and
     * the file whose name equals the entity's DBEntity transformName is parsed as gzipped XML of
     * the form l (with attribute ver), then e per entity, then i per field with attribute n and a
     * text value. Fields are matched through their DBColumn names, after column aliases for that
     * version are applied, and are set by reflection. Every error, including a missing annotation
     * or file, is thrown as Exception.
     */
    @Throws(Exception::class)
    override fun <T> restoreEntities(restoreClass: Class<T>, constructAliases: EntityHelper?): ArrayList<T> {
        // Only classes marked with DBEntity can be restored; otherwise nothing can say which file
        // to read.
        val restoreEntity = restoreClass.getAnnotation(DBEntity::class.java)
            ?: throw Exception("Invalid entity class")
        var restoreFile: File? = null
        // The first file with a matching name wins; later duplicates are ignored.
        for (file in (target as Array<File>)) {
            if (file.name == restoreEntity.transformName) {
                restoreFile = file
                break
            }
        }
        if (restoreFile == null) {
            throw Exception("Restore entity file not found")
        }
        // Maps each DBColumn name to its Java field name, for example column "l10" to a field
        // declared with @DBColumn(name = "l10"). Only public fields are scanned, because
        // Class.fields returns public members only.
        val restoredEntitiesMap = HashMap<String, String>()
        for (field in restoreClass.fields) {
            val key = field.getAnnotation(DBColumn::class.java)
            if (key != null) {
                val n = key.name
                restoredEntitiesMap[n] = field.name
            }
        }
        val restoredEntities = ArrayList<T>()

        // Only the underlying file stream is closed in finally, which ends reading of the gzip
        // stream wrapped around it.
        val raw = FileInputStream(restoreFile)
        try {
        val fis = GZIPInputStream(raw)
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()

        // The outer loop skips everything until an l start tag, so content outside l elements is
        // ignored.
        parser.setInput(fis, "UTF-8")
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && "l" == parser.name) {
                parser.require(XmlPullParser.START_TAG, null, "l")
                // The ver attribute must be present and numeric; a missing one throws
                // NullPointerException and a non-number throws NumberFormatException.
                val version = parser.getAttributeValue(null, "ver").toInt()
                // The alias map lets an older backup version use old column names, which are
                // renamed to current ones before the field lookup.
                val columnAliases = constructAliases?.getColumnAliases(version) as Map<String, String>?
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    parser.require(XmlPullParser.START_TAG, null, "e")
                    // Needs a public no-argument constructor; every e element yields exactly one
                    // new instance, even if none of its fields match.
                    val entity = restoreClass.newInstance()
                    while (parser.nextTag() == XmlPullParser.START_TAG) {
                        parser.require(XmlPullParser.START_TAG, null, "i")
                        var nodeName = parser.getAttributeValue(null, "n")
                        // An empty i element gives END_TAG here and leaves the field at its
                        // default value.
                        val next = parser.next()
                        if (next == XmlPullParser.TEXT) {
                            if (columnAliases != null && columnAliases.containsKey(nodeName)) {
                                nodeName = columnAliases[nodeName] as String
                            }
                            // Columns with no matching field are skipped silently, so backups can
                            // hold extra columns.
                            val fName = restoredEntitiesMap[nodeName]
                            if (fName != null) {
                                val field = restoreClass.getField(fName)
                                // Both a missing text and the literal text "null" count as null;
                                // other text is unescaped from XML entities first.
                                var s = if (parser.text != null && parser.text != "null")
                                    AppUtils.unescapeXml(parser.text) else null

                                // Chooses a conversion from the field's declared type. Boxed types
                                // keep null, while primitives fall back to zero or false.
                                when {
                                    field!!.type == String::class.java -> field[entity] = s
                                    field.type == java.lang.Long::class.java -> field[entity] =
                                        s?.toLong()
                                    field.type == java.lang.Integer::class.java -> field[entity] =
                                        s?.toInt()
                                    // The value passes through double, so "12.30" becomes
                                    // BigDecimal 12.3, because valueOf uses the shortest decimal
                                    // form of the double.
                                    field.type == BigDecimal::class.java -> field[entity] =
                                        s?.let {
                                            BigDecimal.valueOf(it.toDouble())
                                        }
                                    // Accepts both "true"/"false" and "1"/"0": "true" becomes "1"
                                    // and gives true, and any other non-null text gives false.
                                    field.type == java.lang.Boolean::class.java -> {
                                        s = s?.replace("true", "1")?.replace("false", "0")
                                        field[entity] = s?.let {
                                            s == "1"
                                        }
                                    }
                                    // The text is read as epoch milliseconds, for example "0"
                                    // gives the start of 1970 UTC.
                                    field.type == Date::class.java -> field[entity] =
                                        s?.let { java.util.Date(s.toLong()) }
                                    // A primitive's Class prints as its bare name, such as "int",
                                    // which is what these string checks compare. Other primitive
                                    // types such as short are left unset.
                                    field.type.isPrimitive -> {
                                        // An int field also accepts "true" or "false", stored as 1
                                        // or 0.
                                        if (field.type.toString() == "int") {
                                            field.setInt(
                                                entity,
                                                if (s == null) 0 else Integer.parseInt(
                                                    s.replace("true",
                                                        "1").replace("false", "0")))
                                        } else if (field.type.toString() == "long") {
                                            field.setLong(entity,
                                                if (s == null) 0L else s.toLong())
                                        } else if (field.type.toString() == "boolean") {
                                            s = s?.replace("true", "1")?.replace("false", "0")
                                            field.setBoolean(entity, (s != null && s == "1"))
                                        } else if (field.type.toString() == "double") {
                                            field.setDouble(entity,
                                                (if (s == null) 0.0 else java.lang.Double.parseDouble(
                                                    s)))
                                        } else if (field.type.toString() == "float") {
                                            field.setFloat(entity,
                                                (if (s == null) 0f else java.lang.Float.parseFloat(
                                                    s)))
                                        }
                                    }
                                    else -> {
                                        // Any other field type stops the whole restore, and no
                                        // entities are returned.
                                        throw Exception("unknown field class")
                                    }
                                }
                            }
                        }
                        // After the text event, moves on to the closing i tag, which require then
                        // checks.
                        if (next != XmlPullParser.END_TAG) {
                            parser.nextTag()
                        }
                        parser.require(XmlPullParser.END_TAG, null, "i")
                    }
                    // Lets the helper adjust each finished entity before it is collected.
                    constructAliases?.prepare(entity)
                    restoredEntities.add(entity)
                    parser.require(XmlPullParser.END_TAG, null, "e")
                }
            }
            // After an l element ends, the scan continues, so several l blocks in one file are all
            // read into the same list.
            eventType = parser.next()
        }
        return restoredEntities
        } finally {
            raw.close()
        }
    }

    /**
     * Shows the nothing-selected text. Kind 1 uses the category fragment and every other kind the
     * vehicle fragment.
     */
    fun showMessage() {
        when (kind) {
            1 -> {
                (target as CategoryActionModeCallback).fragment.sharedViewModel.showMessage((target as CategoryActionModeCallback).fragment.resources.getString(R.string.v_nothing_selected))
            }

            else -> {
                (target as VehicleActionModeCallback).fragment.activityViewModel.showAction((target as VehicleActionModeCallback).fragment.resources.getString(
                    R.string.v_nothing_selected), 0, null, null)
            }
        }
    }

    /**
     * Runs a remote call on a bound Google Play services client and completes the task as soon as
     * the call is sent, because no reply is read.
     */
    override fun accept(o2: Any, o3: Any) {
        val rq = o2 as ServiceClient<*>
        val tcs = o3 as CompletionSource<Any?>
        val data = rq.service as ServiceProxy
        val _data = Parcel.obtain()
        // The interface token must come first so the remote side can check that the parcel is
        // meant for its interface.
        _data.writeInterfaceToken(data.asBinder().interfaceDescriptor!!)
        // A marker int says whether a parcelable follows: 0 for a null target, 1 followed by the
        // written payload.
        val payload = target as RequestPayload?
        if (payload == null) {
            _data.writeInt(0)
        } else {
            _data.writeInt(1)
            payload.writeToParcel(_data, 0)
        }
        try {
            // Transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY, so transact returns
            // without waiting and no reply parcel is needed.
            data.asBinder().transact(1, _data, null, 1)
        } finally {
            // The parcel goes back to the pool even if transact throws, in which case setResult is
            // never reached.
            _data.recycle()
        }
        tcs.setResult(null)
    }

    /**
     * Sends a finished query result to where its kind expects it; several kinds drop a null result
     * without a call.
     */
    override fun onResult(obj: Any?) {
        when (kind) {
            // Marks every returned id as selected in the recurring logbook list.
            3 -> (obj as List<*>?)?.let { list ->
                val selected = Arrays.asList(*(list as List<Long>).toTypedArray())
                (target as RecurringLogbookActionCallback).fragment.selectionTracker.setItemsSelected(selected, true)
            }
            // The flag is inverted: a true result posts false to isOdoDateInSync.
            6 -> (obj as Boolean?)?.let { (target as FillupViewModel).isOdoDateInSync.postValue(!it) }
            // A null list is passed on, and the result goes to the main thread inside a
            // TaskRunnable with mode 9.
            8 -> (target as CallbackDispatcher).let {
                Handler(Looper.getMainLooper()).post(TaskRunnable(9, it, obj as List<*>?))
            }
            12 -> (obj as Totals?)?.let { totals ->
                (target as EditActivity).run {
                    // Skips the update if the fragment manager is already destroyed, because the
                    // activity may have finished while the query ran.
                    if (!supportFragmentManager.isDestroyed) {
                        showForType(totals.count, totals.maxCents, totals.sumCents, totals.minCents)
                    }
                }
            }
            14 -> (obj as Long?)?.let { (target as CallbackAdapter).postLong(it) }
            // Kinds 15 and 20 forward an Int result to another holder's showCount. A null result
            // here would throw, because it is cast to a non-null Int.
            15 -> {
                (target as DatabaseHolder2).showCount(obj as Int)
            }
            16 -> (obj as Long?)?.let { (target as CallbackAdapter).postLong(it) }
            // Passes the Boolean on to a nullable ResultCallback; nothing happens if target is
            // null.
            17 -> {
                (target as ResultCallback?)?.onResult(obj as Boolean?)
            }
            18 -> {
                (target as DatabaseHolder2).onResult(obj as List<*>?)
            }
            // Reaches through one holder to its own target and posts the count there with
            // DispatchRunnable mode 3.
            19 -> (obj as Int?)?.let {
                ((target as DatabaseHolder2).target as MultiTypeCallback).let { callback ->
                    Handler(Looper.getMainLooper()).post(
                        DispatchRunnable(
                            it,
                            3,
                            callback
                        )
                    )
                }
            }
            20 -> {
                (target as DatabaseHolder2).showCount(obj as Int)
            }
            // Like kind 19, but the nested target sits on a MultiTypeCallback and the mode is 7.
            21 -> (obj as Int?)?.let {
                ((target as MultiTypeCallback).target as MultiTypeCallback).let { callback ->
                    Handler(Looper.getMainLooper()).post(
                        DispatchRunnable(
                            it,
                            7,
                            callback
                        )
                    )
                }
            }

            else -> (target as GridSettingsCallback).onSuccess(obj as Map<*, *>?)
        }
    }

    // As a Guava FutureCallback (FailureCallback) the value goes on to onResult and the failure to
    // reportFailure.
    override fun onSuccess(value: Any?) = onResult(value)

    /**
     * A kind that reportFailure does not list drops the failure.
     */
    override fun onFailure(t: Throwable) = reportFailure(t)

    /**
     * Sends an error to the main thread for the kind's handler; kind 6 and kinds 3 and 12 drop it.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            // RunnableTask's third argument picks the handling, so kind 5 uses mode 5 while the
            // fallback branch uses mode 15.
            5 -> (target as DatabaseHolder2).let { Handler(Looper.getMainLooper()).post(RunnableTask(it, e, 5)) }
            6 -> {}
            // and those of the select-all ids (3) and of the editor's type lookup (12)
            3, 12 -> discardError(e)
            7 -> (target as MultiTypeCallback).let { Handler(
                Looper.getMainLooper()).post(RunnableTask(it, e, 8)) }
            // Kind 8 uses ErrorRunnable instead of RunnableTask, matching the TaskRunnable that
            // onResult uses for this kind's results.
            8 -> (target as CallbackDispatcher).let {
                Handler(Looper.getMainLooper()).post(ErrorRunnable(it, e, 2))
            }
            9 -> (target as CsvReader).let {
                Handler(Looper.getMainLooper()).post(RunnableTask(it, e, 10))
            }
            else -> (target as DatabaseHolder2).let { Handler(Looper.getMainLooper()).post(RunnableTask(it, e, 15)) }
        }
    }

    /**
     * Failure partner of onResult, sending the error to the same target that kind's result would
     * reach, without posting to the main thread here; other kinds ignore it.
     */
    fun reportFailure(e: Throwable) {
        when (kind) {
            14 -> (target as CallbackAdapter).dispatchError(e)
            15 -> (target as DatabaseHolder2).onError(e)
            16 -> {  (target as CallbackAdapter).dispatchError(e)}
            17 -> (target as ResultCallback?)?.onError(e)
            18 -> {  (target as DatabaseHolder2).onError(e) }
            19 -> {(target as DatabaseHolder2).onError(e)}
            20 -> {(target as DatabaseHolder2).onError(e)}
            21 -> {(target as MultiTypeCallback).onError(e)}
        }
    }

    /**
     * Inverse data-binding listener that copies the widget's current state back into the bound
     * model; a null model or null LiveData leaves nothing changed.
     */
    override fun onChange() {

        when (kind) {
            // Reads the dropdown's current text through the binding adapter and stores it as the
            // station.
            24 -> {
                (target as FuelingFormBinding).let {
                    TextViewBindingAdapter.getTextString(it.secondDropdown).let { txt ->
                        it.run {
                            viewModel?.station?.value = txt
                        }
                    }
                }
            }
            // Copies the switch's checked state into odometerAuto, so the model follows user taps.
            25 -> {
                (target as ScreenFormBinding).let {
                    it.toggleSwitch.isChecked.let { ck ->
                        it.run {
                            model?.odometerAuto?.value = ck
                        }
                    }
                }
            }
            // Copies the trip switch into tripNotFinished.
            26 -> {
                (target as FormBinding).let {
                    it.tripSwitch.isChecked.let { ck ->
                        it.run {
                            viewModel?.tripNotFinished?.value = ck
                        }
                    }

                }

            }
            else -> {
                (target as OptionsFilterBinding).let { binding ->
                    binding.optionC.isChecked.let { ck ->
                        binding.settings?.glVValueData?.value = ck
                    }
                }
            }
        }
    }

    /**
     * Appends a path token; needs the list target from the kind-only constructor.
     */
    fun addEntry(Entry: Token) {
        (target as ArrayList<Token>).add(Entry)
    }

    /**
     * type is a list index, and an index out of range throws IndexOutOfBoundsException.
     */
    fun getEntry(type: Int): Token {
        return (target as ArrayList<Token>)[type]
    }

    /**
     * Kind 28 joins the stored tokens into one string; every other kind uses the default Object
     * text.
     */
    override fun toString(): String {
        when (kind) {
            28 -> {
                val result = StringBuffer()

                // Starts at index 1, so the first token is never printed; a list with zero or one
                // tokens gives an empty string.
                for (i in 1 until (this.target as ArrayList<Token>).size) {
                    result.append(this.getEntry(i))
                    if (i < (this.target as ArrayList<Token>).size - 1) {
                        // Looks ahead at the next token. With tokens [t0, a, b] where b has kind
                        // 2, the result is a's text, then "/", then b's text.
                        val type = getEntry(i + 1).kind
                        // a following token of type 1 or 2 is separated by a slash
                        if (type == 1 || type == 2) {
                            result.append('/')
                        }
                    }
                }
                return result.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Builds a live query over fill-up entries for one vehicle and tank, grouped by year, vehicle
     * and month when a year is given, otherwise by year and vehicle.
     */
    fun liveFillups(vehicle: Long, year: Int?, tank: Int?): LiveData<*> {
        val vid = vehicle.toString()
        var having: String? = null
        val mon = year?.toString()
        // A null tank is treated as tank 0, for both the filter and the column placeholders.
        val tid = tank?.toString() ?: "0"
        val qb = SQLiteQueryBuilder()
        // concatenateWhere puts each part in parentheses, giving for vehicle 5 and tank 0: (vid=5)
        // AND (c1=1) AND (l26=0), with the first two already wrapped as one part.
        val where_clause = DatabaseUtils.concatenateWhere(
            DatabaseUtils.concatenateWhere("vid=$vid", "c1=1"),
            "l26=$tid",
        )
        val projection: Array<String>
        val group: String
        // With a year, HAVING keeps only groups of that year; without one there is no HAVING.
        if (mon != null) {
            having = "_y=$mon"
            projection = VehicleSqlQueries.fuelCostByYearColumns
            group = "_y,vid,_m"
        } else {
            projection = VehicleSqlQueries.fuelCostByMonthColumns
            group = "_y,vid"
        }
        // The column templates contain $VEHICLE_ID$, $FILLUP_TANK$ and $PARAM_YEAR$ placeholders,
        // filled with the same values as the filter; a null year becomes "0".
        val p = VehicleSqlQueries.replaceInColumns(projection, "\$VEHICLE_ID\$", vid)
        val p1 = VehicleSqlQueries.replaceInColumns(p, "\$FILLUP_TANK\$", tid)
        val p2 = VehicleSqlQueries.replaceInColumns(p1,
            "\$PARAM_YEAR\$",
            mon ?: "0")
        // LEFT JOINs keep entries that have no matching category or vehicle row.
        qb.tables = "vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid"
        // Rows are ordered by year, then month, with no limit.
        val query = qb.buildQuery(p2,
            where_clause,
            group,
            having,
            "_y,_m",
            null)
        val rawQuery = SimpleSQLiteQuery(query)

        // Room re-runs the query whenever any of the four listed tables changes; false means it is
        // not run in a transaction.
        return (target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
            arrayOf("ts",
                "tv",
                "tl",
                "ctl"),
            false,
            QueryCallable2(this, rawQuery, 4),
        )
    }

    /**
     * Builds a live query of monthly statistics for one vehicle and tank. With a year it selects
     * single entries of that year with a positive value in either fuel column, plus the neighbours
     * outside it; without a year it groups by month and year and keeps only groups with a positive
     * value.
     */
    fun liveFillupsFiltered(vehicle: Long, year: Int?, tank: Int?): LiveData<*> {
        val vid = vehicle.toString()
        val year1 = year?.toString()
        val tank1 = tank?.toString() ?: "0"
        val qb = SQLiteQueryBuilder()
        // Starts with the same vehicle, c1 and tank filter as liveFillups, and a null tank again
        // becomes 0.
        var myWhere = DatabaseUtils.concatenateWhere(
            DatabaseUtils.concatenateWhere("vid=$vid", "c1=1"),
            "l26=$tank1"
        )
        val projection: Array<String>
        val group: String?
        val having: String?
        if (year1 != null) {
            // also take the nearest entries before and after the selected year
            var myselection = (" OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l26=\$FILLUP_TANK\$ AND cl13 IS NOT NULL AND "
                    + "(CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < \$PARAM_YEAR\$"
                    + " ORDER BY l10 DESC LIMIT 1)"
                    + " OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l26=\$FILLUP_TANK\$ AND cl13 IS NOT NULL AND "
                    + "(CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > \$PARAM_YEAR\$"
                    + " ORDER BY l10 LIMIT 1)"
                    + " OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l26=\$FILLUP_TANK\$ AND l25 IS NOT NULL AND "
                    + "(CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < \$PARAM_YEAR\$"
                    + " ORDER BY l10 DESC LIMIT 1)"
                    + " OR vle._lid=( SELECT _lid FROM vle WHERE vid=\$VEHICLE_ID\$ AND l26=\$FILLUP_TANK\$ AND l25 IS NOT NULL AND "
                    + "(CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > \$PARAM_YEAR\$"
                    + " ORDER BY l10 LIMIT 1)")

            // The subqueries use the same placeholders as the columns, so they are filled here by
            // plain string replacement. l10 is divided by 1000 before unixepoch, so it holds epoch
            // milliseconds, and each subquery picks the latest entry before or the earliest entry
            // after the year.
            myselection = myselection.replace("\$VEHICLE_ID\$", vid).replace("\$PARAM_YEAR\$", year1)
                .replace("\$FILLUP_TANK\$", tank1)
            // The base filter, the year and the positive-value condition are joined with AND, then
            // StringJoiner.concat joins them with the OR clauses, which begin with " OR ".
            myWhere = StringJoiner.concat(
                DatabaseUtils.concatenateWhere(
                    DatabaseUtils.concatenateWhere(myWhere, "_y=$year1"),
                    "(_fCA IS NOT NULL AND _fCA >0) OR (_fBCCA IS NOT NULL AND _fBCCA >0)"
                ),
                myselection
            )
            // No GROUP BY or HAVING here, so each matching entry gives its own row.
            projection = MonthlyStatsColumns.statsColumns
            group = null
            having = null
        } else {
            projection = AggregateStatsColumns.aggregateColumns
            group = "_m,_y"
            having = "(_fCA IS NOT NULL AND _fCA >0) OR (_fBCCA IS NOT NULL AND _fBCCA >0)"
        }
        // The same placeholder filling as in liveFillups; a null year becomes "0".
        val p = VehicleSqlQueries.replaceInColumns(projection, "\$VEHICLE_ID\$", vid)
        val p1 = VehicleSqlQueries.replaceInColumns(p, "\$FILLUP_TANK\$", tank1)
        val p2 = VehicleSqlQueries.replaceInColumns(p1, "\$PARAM_YEAR\$", year1 ?: "0")
        qb.tables = "vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid"
        val query = qb.buildQuery(p2,
            myWhere,
            group,
            having,
            "_y,_m",
            null)
        val rawQuery = SimpleSQLiteQuery(query)


        // Watches the same four tables as liveFillups but hands QueryCallable2 mode 2 instead of
        // 4.
        return (target as GarlavikDatabase_Impl).invalidationTracker.createLiveData(
            arrayOf("ts",
                "tv",
                "tl",
                "ctl"),
            false,
            QueryCallable2(this, rawQuery, 2),
        )

    }


}
