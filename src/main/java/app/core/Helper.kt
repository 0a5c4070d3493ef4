/*
 * Lets one class play several unrelated roles, chosen by the int mode and the object held in
 * target: a database-backed singleton, a text builder fed by a node visitor, fragment callbacks, a
 * response deliverer and a printer. Most instance methods cast target to the type their role
 * expects, so calling a method that doesn't match how the instance was built throws at the cast.
 * The two static getters build, open and cache instances whose target holds a DbOpenHelper and its
 * writable database. The print methods treat mode 0 as a PrintStream and any other mode as a
 * PrintWriter.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.util.Log
import android.view.View
import callback.Callback
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.info_battery.InfoBatteryFragment
import com.utils.antivirustoolkit.ui.info_device.InfoDeviceFragment
import com.utils.antivirustoolkit.ui.info_wifi.InfoWifiFragment
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.success_last.SuccessLastFragment
import common.AutostartChecker
import app.adapter.AppSectionDao
import delivery.DeliveryRunnable
import exec.HandlerExecutor
import freemarker.template.TemplateException
import java.io.PrintStream
import java.io.PrintWriter
import java.util.concurrent.ThreadFactory
import listener.SectionListener
import model.Record
import net.Request
import net.Response
import nodes.CDataNode
import nodes.Element
import nodes.Node
import nodes.TextNode
import pool.Worker
import provider.DefaultProvider
import provider.FixedProvider
import provider.Provider
import provider.ProviderSource
import sections.SectionType
import storage.DbOpenHelper
import task.Completion
import text.StringUtil
import visitor.NodeVisitor

class Helper : SectionListener, NodeVisitor, Callback, ProviderSource {
    /**
     * The object every role works on. Its type must match the mode and the methods called. It
     * stays null after the single-int constructor until a getter or providerFor fills it.
     */
    var target: Any? = null
    companion object{
        /**
         * Set by getCacheInstance only after the store has opened.
         */
        var sharedInstance: Helper? = null
        /**
         * Set by getLegacyInstance only after the database has opened and been prepared.
         */
        var legacyInstance: Helper? = null
        @JvmStatic
        fun getCacheInstance(context: Context?): Helper {

            // Calls build an instance until one opens its store. Later calls return the cached one
            // and ignore context.
            if (sharedInstance == null) {
                // The single-int constructor leaves target null, so the branch below always runs
                // on this path.
                val instance = Helper(16)
                if (instance.target == null) {
                    val inst = AutostartChecker(20)
                    inst.store = null
                    // Twenty names, the same count passed to the AutostartChecker constructor
                    // above.
                    inst.spec = arrayOf(
                        "_id", "md5", "package_name", "apk_path", "cert_sha1", "apk_size", "risk_score", "risk_category",
                        "virus_name", "upload", "deep_scan", "version_code", "version_name", "summary_zh", "summary_en",
                        "category_zh", "category_en", "deep_scan_finished", "source", "vect"
                    )
                    // If current already holds a helper, it is closed before being replaced.
                    // Either way, current ends as a new DbOpenHelper built with argument 1.
                    val helper = inst.current as SQLiteOpenHelper?
                    if (helper == null) {
                        inst.current = DbOpenHelper(context, 1)
                    } else {
                        helper.close()
                        inst.current = DbOpenHelper(context, 1)
                    }

                    instance.target = inst
                }


                val db = instance.target as AutostartChecker

                // The store is opened only if it is still null, under the checker's lock.
                synchronized(db) {
                    if (db.store == null) {
                        try {
                            // writableDatabase can throw SQLException, which is caught below and
                            // leaves store null.
                            db.store = (db.current as DbOpenHelper).writableDatabase
                        } catch (sqle: SQLException) {
                            Log.e("TL", "open SQLException: " + sqle.message)
                            val open = db.store as SQLiteDatabase?
                            if (open != null) {
                                open.close()
                                (db.current as DbOpenHelper).close()
                                db.store = null
                            }
                        }
                    }
                }

                // Cached only once the store is open; a failed open is tried again on the next call.
                if (db.store != null) sharedInstance = instance else return instance
            }

            // The !! cannot fail here: sharedInstance was either already set or set just above.
            return sharedInstance!!
        }
        @JvmStatic
        fun getLegacyInstance(context: Context?): Helper {

            if (legacyInstance == null) {
                val instance = Helper(17)
                if (instance.target == null) {

                    // The legacy path uses an AppSectionDao and a DbOpenHelper built with argument
                    // 0, instead of the checker and argument 1.
                    val inst = AppSectionDao(15, false)
                    inst.database = null
                    val helper = inst.openHelper as SQLiteOpenHelper?
                    if (helper == null) {
                        inst.openHelper = DbOpenHelper(context, 0)
                    } else {
                        helper.close()
                        inst.openHelper = DbOpenHelper(context, 0)
                    }

                    instance.target = inst
                }

                val dao = instance.target as AppSectionDao

                synchronized(dao) {
                    if (dao.database == null) {
                        try {
                            dao.database = (dao.openHelper as DbOpenHelper).writableDatabase
                            // prepare runs only after database is assigned. If it throws
                            // SQLException, database is non-null, so the catch closes the database
                            // and the helper, then resets database to null for a retry.
                            dao.prepare()

                        } catch (sqle: SQLException) {
                            Log.e("TL", "open SQLException: " + sqle.message)
                            val open = dao.database as SQLiteDatabase?
                            if (open != null) {
                                open.close()
                                (dao.openHelper as DbOpenHelper).close()

                                dao.database = null
                            }
                        }
                    }
                }

                // Cached only once the database is open; a failed open is tried again on the next call.
                if (dao.database != null) legacyInstance = instance else return instance
            }

            // Non-null for the same reason as the cached getter.
            return legacyInstance!!
        }

        /**
         * The same value that the print methods treat as the PrintStream mode.
         */
        const val STREAM_MODE: Int = 0

    }
    /**
     * Picks the branch in hidePlaceholder, showSection and the print methods.
     */
    val mode: Int


    /**
     * Mode 19, with a Record whose reference fields are nulled and whose sixth field is 0.
     */
    constructor(){
        mode = 19
        val currentTarget = Record()
        currentTarget.first = null
        currentTarget.second = null
        currentTarget.third = null
        currentTarget.fourth = null
        currentTarget.fifth = null
        currentTarget.sixth = 0
        currentTarget.seventh = null
        this.target = currentTarget
    }

    /**
     * Sets only the mode, so target stays null, which the static getters and providerFor rely on.
     */
    constructor(mode: Int){
        this.mode = mode
    }

    /**
     * Mode 12. It wraps the handler in the HandlerExecutor that deliverResponse posts to.
     */
    constructor(handler: Handler){
        mode = 12
        val currentTarget = HandlerExecutor(handler, 1)
        this.target = currentTarget
    }

    /**
     * Mode 24. Holds workerCount Workers that all share threadFactory. A count of 0 gives an empty
     * array, and a negative count throws NegativeArraySizeException.
     */
    constructor(workerCount: Int, threadFactory: ThreadFactory){
        mode = 24
        val currentTarget = Array(workerCount) { Worker(1, threadFactory) }

        this.target =  currentTarget
    }

    /**
     * The caller must pair the target with a mode that its methods expect.
     */
    constructor(target: Any?, mode: Int){
        this.mode = mode
        this.target = target
    }

    /**
     * For any i except 5, a DefaultProvider is created once in target and the same one is returned
     * on later calls. An i of 5 returns the shared FixedProvider.INSTANCE and leaves target
     * untouched. A non-null target of another type fails the cast.
     */
    override fun providerFor(i: Int): Provider {
        return if (i != 5) {
            if (target == null) {
                target = DefaultProvider()
            }
            target as DefaultProvider
        } else {
            FixedProvider.INSTANCE
        }

    }

    /**
     * Adds one space after a block element whose next sibling is a text node, unless the builder
     * already ends in whitespace. This keeps the block's text from running into the following
     * text.
     */
    override fun appendSpaceIfNeeded(p: Node, i: Int) {
        val charArray = target as StringBuilder
        if (p is Element && (p.tag.isBlock) && p.nextSibling() is TextNode && !TextNode.lastCharIsWhitespace(
                charArray
            )
        ) {
            charArray.append(' ')
        }
    }


    /**
     * Text inside a whitespace-preserving parent, and CDATA, is copied raw. Other text is
     * normalised, and the helper is told whether the builder already ends in whitespace so spaces
     * don't double. Block elements and br add one space only when the builder is non-empty, so the
     * output never starts with a space.
     */
    override fun appendNode(p: Node, i: Int) {
        val targetBuilder = target as StringBuilder
        if (p is TextNode) {
            val data: String = p.wholeText()
            if (Element.preserveWhitespace(p.parentNode) || p is CDataNode) {
                targetBuilder.append(data)
            } else {
                StringUtil.appendNormalisedWhitespace(targetBuilder, data, TextNode.lastCharIsWhitespace(targetBuilder))
            }
        } else if (p is Element && targetBuilder.isNotEmpty()) {
            val name: String = p.tag.name
            if ((p.tag.isBlock || name == "br") && !TextNode.lastCharIsWhitespace(targetBuilder)) {
                targetBuilder.append(' ')
            }
        }
    }

    /**
     * Modes 2, 5, 8 and 11 each map to one fragment type. Any other mode is treated as
     * JunkSuccessFragment, so its target must be one.
     */
    override  fun hidePlaceholder() {
        when(mode){
            2 -> {
                val fragment = (target as SuccessLastFragment)
                fragment.binding.placeholder.visibility = View.GONE
            }
            5 ->{
                val fragment = (target as InfoBatteryFragment)
                fragment.binding.placeholder.visibility = View.GONE
            }
            8 ->{
                val fragment = (target as InfoDeviceFragment)
                fragment.binding.placeholder.visibility = View.GONE
            }
            11 ->{
                val fragment = (target as InfoWifiFragment)
                fragment.binding.placeholder.visibility = View.GONE
            }
            else ->{
                val fragment = (target as JunkSuccessFragment)
                fragment.binding.placeholder.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the same mode-to-fragment mapping as hidePlaceholder and opens the section through the
     * hosting MainActivity with false. It fails when the fragment has no MainActivity attached.
     */
    override fun showSection(section: SectionType) {
        when(mode){
            2 -> ((target as SuccessLastFragment).activity as MainActivity).openSection(section, false)
            5 -> ((target as InfoBatteryFragment).activity as MainActivity).openSection(section, false)
            8 -> ((target as InfoDeviceFragment).activity as MainActivity).openSection(section, false)
            11 -> ((target as InfoWifiFragment).activity as MainActivity).openSection(section, false)
            else -> ((target as JunkSuccessFragment).activity as MainActivity).openSection(section, false)
        }
    }

    /**
     * target must be a MainActivity. Returns its private preferences file named "postback".
     */
    fun getPostbackPrefs(): SharedPreferences {
        return (target as MainActivity).getSharedPreferences("postback", Context.MODE_PRIVATE)
    }


    /**
     * The request is marked delivered and tagged before the runnable is posted, so both are
     * already set when it runs on the handler's side. error may be null and is passed through as
     * is.
     */
    fun deliverResponse(request: Request<*>, response: Response<*>, error: Completion?) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(DeliveryRunnable(request, response, error))
    }

    /**
     * A null string prints as "null" on either stream type.
     */
    fun printText(string: String?) {
        when(mode){
            0 -> (target as PrintStream).print(string)
            else -> (target as PrintWriter).print(string)
        }

    }

    /**
     * A TemplateException goes through its own method on the stream (b for PrintStream, c for
     * PrintWriter). Any other throwable prints its stack trace to the same target.
     */
    fun printError(throwable: Throwable) {
        when(mode){
            0 -> {
                val out = target as PrintStream
                when(throwable){
                    is TemplateException ->{
                        throwable.b(out)
                    }
                    else ->{
                        throwable.printStackTrace(out)
                    }
                }
            }
            else -> {
                val out = target as PrintWriter
                when(throwable){
                    is TemplateException -> {
                        throwable.c(out)
                    }
                    else -> {
                        throwable.printStackTrace(out)
                    }
                }
            }
        }
    }

    /**
     * Mode 0 writes a line separator to the PrintStream; any other mode writes it to the
     * PrintWriter.
     */
    fun printNewLine() {
        when(mode){
            0 -> (target as PrintStream).println()
            else -> (target as PrintWriter).println()
        }
    }

    /**
     * println of an Object uses String.valueOf, so a null line prints "null".
     */
    fun printLine(line: Any?) {
        when(mode){
            0 ->  (target as PrintStream).println(line)
            else ->  (target as PrintWriter).println(line)
        }
    }


}
