package app.core

import aead.Aead
import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Handler
import android.util.Log
import android.view.View
import callback.Callback
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.crypto.tink.shaded.protobuf.n_2
import com.google.crypto.tink.shaded.protobuf.r_2
import com.google.crypto.tink.shaded.protobuf.x_2
import com.utils.antivirustoolkit.ui.MainActivity
import com.utils.antivirustoolkit.ui.info_battery.InfoBatteryFragment
import com.utils.antivirustoolkit.ui.info_device.InfoDeviceFragment
import com.utils.antivirustoolkit.ui.info_wifi.InfoWifiFragment
import com.utils.antivirustoolkit.ui.junk.success.JunkSuccessFragment
import com.utils.antivirustoolkit.ui.sensor_calibration.success_last.SuccessLastFragment
import common.AutostartChecker
import crypto.CryptoFormat
import crypto.KeysetUtil
import crypto.Prefix
import crypto.PrimitiveEntry
import crypto.PrimitiveWrapper
import crypto.Registry
import app.adapter.AppSectionDao
import delivery.DeliveryRunnable
import exec.HandlerExecutor
import freemarker.template.TemplateException
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintStream
import java.io.PrintWriter
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import keymanager.InternalKeyManager
import keyset.EncryptedKeyset
import keyset.KeyData
import keyset.KeyEntry
import keyset.KeyMaterialType
import keyset.KeyStatus
import keyset.KeyTemplate
import keyset.Keyset
import keyset.KeysetBuilder
import keyset.OutputPrefix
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
import section.SectionType
import storage.DbOpenHelper
import task.Completion
import text.StringUtil
import visitor.NodeVisitor

/**
 * Behaviour depends on mode, and target holds the object that mode works on. Each method casts
 * target to the type its mode expects, so a call from the wrong mode throws ClassCastException.
 */
class Helper : SectionListener, NodeVisitor, Callback, ProviderSource {
    var target: Any? = null
    companion object{
        var sharedInstance: Helper? = null
        var legacyInstance: Helper? = null
        @JvmStatic
        fun getCacheInstance(context: Context?): Helper {

            // Only the first call builds the instance. Later calls return the cached one and
            // ignore context.
            if (sharedInstance == null) {
                val instance = Helper(16)
                // Helper(Int) leaves target null, so for a new instance this branch always runs.
                if (instance.target == null) {
                    val inst = AutostartChecker(20)
                    inst.store = null
                    inst.spec = arrayOf(
                        "_id", "md5", "package_name", "apk_path", "cert_sha1", "apk_size", "risk_score", "risk_category",
                        "virus_name", "upload", "deep_scan", "version_code", "version_name", "summary_zh", "summary_en",
                        "category_zh", "category_en", "deep_scan_finished", "source", "vect"
                    )
                    // Any existing helper is closed before it is replaced, so its connection is
                    // not left open.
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

                // The store check and the open run under the checker's lock, so callers on the
                // same checker do not open twice.
                synchronized(db) {
                    if (db.store == null) {
                        try {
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

                sharedInstance = instance
            }

            return sharedInstance!!
        }
        @JvmStatic
        fun getLegacyInstance(context: Context?): Helper {

            if (legacyInstance == null) {
                val instance = Helper(17)
                if (instance.target == null) {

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
                            // prepare runs only after the database was assigned. If the open
                            // throws, prepare is skipped.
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

                legacyInstance = instance
            }

            return legacyInstance!!
        }

        const val STREAM_MODE: Int = 0

        /**
         * Returns a SecureRandom value in 1..2147483647. Masking the first byte with 0x7F clears
         * the sign bit. For example, bytes FF 00 00 01 give 0x7F000001 = 2130706433.
         */
        @JvmStatic
        fun nextNonZeroInt(): Int {
            val rng = SecureRandom()
            val value = ByteArray(4)
            while (true) {
                rng.nextBytes(value)
                // positive 31-bit value built from the four random bytes
                val n = ((value[0].toInt() and 0x7F) shl 24 or
                        ((value[1].toInt() and 0xFF) shl 16) or
                        ((value[2].toInt() and 0xFF) shl 8) or
                        (value[3].toInt() and 0xFF))
                // A zero draw is retried, so zero is never returned.
                if (n != 0) {
                    return n
                }
            }
        }

        @JvmStatic
        @Throws(
            InvalidProtocolBufferException::class,
            CharConversionException::class,
            FileNotFoundException::class,
            GeneralSecurityException::class
        )
        /**
         * The keyset is decrypted with empty associated data, so it must have been encrypted with
         * empty associated data too. A malformed outer message throws
         * InvalidProtocolBufferException directly. Empty ciphertext, an empty decrypted keyset, or
         * an unparsable decrypted keyset all surface as GeneralSecurityException.
         */
        fun readKeysetHandle(reader: AppSectionDao, aead: Aead): Helper {
            val from = EncryptedKeyset.parse(reader.read(), r_2.a())
            if (from.encryptedKeyset().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            try {
                val result: Keyset = Keyset.parse(
                    aead.decrypt(from.encryptedKeyset().g(), ByteArray(0)),
                    r_2.a()
                )
                if (result.keyCount() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
                // Mode 14 is what toString checks before printing keyset info.
                return Helper(result, 14)
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
        }

    }
    val mode: Int


    /**
     * Mode 19 starts with an empty Record: every field is null and sixth is 0.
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

    constructor(mode: Int){
        this.mode = mode
    }

    constructor(handler: Handler){
        mode = 12
        val currentTarget = HandlerExecutor(handler, 1)
        this.target = currentTarget
    }

    /**
     * Creates one Worker per count. A count of 0 gives an empty array, and a negative count
     * throws.
     */
    constructor(workerCount: Int, threadFactory: ThreadFactory){
        mode = 24
        val currentTarget = Array(workerCount) { Worker(1, threadFactory) }

        this.target =  currentTarget
    }

    /**
     * Void is accepted even without a registered factory. Any other class the manager lacks throws
     * IllegalArgumentException.
     */
    constructor(internalKeyManager: InternalKeyManager, javaKeyClass: Class<*>) {
        mode = 13
        val supported = internalKeyManager.primitiveFactories.keys.contains(javaKeyClass) || Void::class.java == javaKeyClass
        if (!supported) {
            throw IllegalArgumentException(
                "Given internalKeyMananger "
                        + internalKeyManager.toString()
                        + " does not support primitive class "
                        + javaKeyClass.name
            )
        }
        target = internalKeyManager

    }
    constructor(target: Any?, mode: Int){
        this.mode = mode
        this.target = target
    }

    /**
     * Protobuf parse errors become GeneralSecurityException. An IOException while serializing the
     * key becomes a RuntimeException.
     */
    @Throws(GeneralSecurityException::class)
    fun toProto(j: j_2?): KeyData {
        val builder: x_2<*, *>
        val builder2: a_2
        val internalKeyManager = target as InternalKeyManager
        try {
            val keyFactory = internalKeyManager.keyFactory()
            val format = keyFactory.parseFormat(j)
            keyFactory.validateFormat(format)
            builder2 = keyFactory.createKey(format) as a_2
            builder = KeyData.newBuilder()
            val typeUrl: String = internalKeyManager.typeUrl()
            builder.c()
            KeyData.setTypeUrl((builder.b as KeyData), typeUrl)
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
        try {
            val size = builder2.a()
            // The buffer is sized from the key's own size report, and the write is expected to
            // fill it exactly.
            val bArr = ByteArray(size)
            val N = n_2(bArr, size)
            builder2.d(N)
            // Throws when the write did not fill the buffer, as its message states.
            if (N.c_3 - N.d != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            val j2 = i_2(bArr)
            try {
                builder.c()
                KeyData.setValue((builder.b as KeyData), j2)

                // Only kinds 9 and 10 are marked REMOTE. Every other kind is SYMMETRIC, and
                // asymmetric types are never set here.
                val materialType: KeyMaterialType = when (internalKeyManager.kind) {
                    9, 10 -> KeyMaterialType.REMOTE
                    else -> KeyMaterialType.SYMMETRIC
                }
                builder.c()
                KeyData.setMaterialType((builder.b as KeyData), materialType)
                return builder.a() as KeyData
            } catch (e2: InvalidProtocolBufferException) {
                throw GeneralSecurityException("Unexpected proto", e2)
            }
        } catch (e3: IOException) {
            throw RuntimeException(builder2.b("ByteString"), e3)
        }
    }

    /**
     * Key 5 always gets the shared FixedProvider. Every other key gets one DefaultProvider,
     * created on first use and kept in target.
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
     * Adds one space between a block element and the text after it, unless the buffer already ends
     * in whitespace. For example, <p>a</p>b becomes "a b".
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


    override fun appendNode(p: Node, i: Int) {
        val targetBuilder = target as StringBuilder
        if (p is TextNode) {
            val data: String = p.wholeText()
            // Text under a whitespace-preserving parent, and CDATA, is copied verbatim. Other text
            // has its whitespace collapsed, and the trailing-whitespace flag prevents a double
            // space at the boundary.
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

    override fun toString(): String {
        return when(mode){
            14 -> KeysetUtil.getKeysetInfo(target as Keyset).toString()
            else -> super.toString()
        }

    }


    /**
     * Modes 2, 5, 8 and 11 map to their fragments. Any other mode is treated as
     * JunkSuccessFragment.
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
     * Uses the same mode-to-fragment mapping as hidePlaceholder, and the fragment must be attached
     * to a MainActivity.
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

    fun getPostbackPrefs(): SharedPreferences {
        // Opens the private "postback" preferences file, and target must be the MainActivity.
        return (target as MainActivity).getSharedPreferences("postback", Context.MODE_PRIVATE)
    }


    /**
     * Builds a new keyset from the builder under this object's lock and throws if it has no keys.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun copyKeysetHandle(): Helper {
        val result = (target as KeysetBuilder).a() as Keyset
        if (result.keyCount() <= 0) {
            throw GeneralSecurityException("empty keyset")
        }
        return Helper(result, 14)
    }

    /**
     * Does a linear scan over the builder's current keyset, holding the same lock as createKey.
     */
    @Synchronized
    fun hasKeyId(i: Int): Boolean {
        for (eVar in Collections.unmodifiableList(((target as KeysetBuilder).b as Keyset).keys())) {
            if (eVar.keyId() == i) {
                return true
            }
        }
        return false
    }



    /**
     * Builds the wrapped primitive in two passes. The first pass only validates the keyset, and
     * the second builds the primitive set. Keys that are not ENABLED are skipped in both passes.
     * An empty ENABLED set or a repeated primary id throws.
     */
    @Throws(GeneralSecurityException::class)
    fun getPrimitive(classObject: Class<*>): Any? {

        @Suppress("UNCHECKED_CAST")
        val wrapper = Registry.wrappers[classObject] as PrimitiveWrapper<Any?, Any?>?
        val inputPrimitiveClass = if (wrapper == null) null else wrapper.inputClass()

        if (inputPrimitiveClass == null) {
            throw GeneralSecurityException("No wrapper found for " + classObject.name)
        }
        val keyset = target as Keyset


        var hasPrimary = false
        var canSign = true
        var countKeys = 0
        val keysetInfo = keyset.primaryKeyId()

        for (keyInfo in keyset.keys()) {
            if (keyInfo.status() != KeyStatus.ENABLED) {
                continue
            }

            if (!keyInfo.hasKeyData()) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has no key data",
                        keyInfo.keyId()
                    )
                )
            }

            if (keyInfo.outputPrefix() == OutputPrefix.UNKNOWN_PREFIX) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has unknown prefix",
                        keyInfo.keyId()
                    )
                )
            }
            if (keyInfo.status() == KeyStatus.UNKNOWN_STATUS) {
                throw GeneralSecurityException(
                    String.format(
                        "key %d has unknown status",
                        keyInfo.keyId()
                    )
                )
            }
            if (keyInfo.keyId() == keysetInfo) {
                if (hasPrimary) {
                    throw GeneralSecurityException("keyset contains multiple primary keys")
                }
                hasPrimary = true
            }
            // canSign stays true only if every ENABLED key is ASYMMETRIC_PUBLIC. Such a keyset may
            // lack a primary, and any other keyset without one is rejected below.
            if (keyInfo.keyData().materialType() != KeyMaterialType.ASYMMETRIC_PUBLIC) {
                canSign = false
            }
            countKeys++
        }

        if (countKeys == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        }
        if (!hasPrimary && !canSign) {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }

        val ps = AutostartChecker(inputPrimitiveClass)
        val d = ps.spec as Class<*>
        for (keyInfo in keyset.keys()) {
            if (keyInfo.status() != KeyStatus.ENABLED) {
                continue
            }
            val primitive = Registry.primitive(
                keyInfo.keyData().typeUrl(),
                keyInfo.keyData().value(),
                inputPrimitiveClass
            )
            @Suppress("UNCHECKED_CAST")
            val entries = ps.store as ConcurrentHashMap<Any, Any>
            if (keyInfo.status() != KeyStatus.ENABLED) {
                throw GeneralSecurityException("only ENABLED key is allowed")
            }
            // identifier prefix: a marker byte followed by the key id, or none for raw keys
            val prefix: ByteArray = when (keyInfo.outputPrefix().ordinal) {
                // The five-byte prefix is the marker byte followed by the key id in big-endian
                // order, which is ByteBuffer's default. For example, id 0x01020304 with marker 0
                // gives 00 01 02 03 04.
                1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(keyInfo.keyId()).array()
                2, 4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(keyInfo.keyId()).array()
                3 -> CryptoFormat.RAW_PREFIX
                else -> throw GeneralSecurityException("unknown output prefix type")
            }
            val entry = PrimitiveEntry(primitive, prefix, keyInfo.status(), keyInfo.outputPrefix())
            val list = ArrayList<Any?>()
            list.add(entry)
            val key = Prefix(entry.identifier())
            // Keys with the same prefix share one list. A later key is appended after the earlier
            // entries, keeping keyset order. Stored lists are unmodifiable, so a merge replaces
            // the list instead of changing it.
            val previous = entries.put(key, Collections.unmodifiableList(list)) as List<*>?
            if (previous != null) {
                val merged = ArrayList<Any?>()
                merged.addAll(previous)
                merged.add(entry)
                entries.put(key, Collections.unmodifiableList(merged))
            }

            if (keyInfo.keyId() == keyset.primaryKeyId()) {
                if (entry.status != KeyStatus.ENABLED) {
                    throw IllegalArgumentException("the primary entry has to be ENABLED")
                }
                if (ps.entriesFor(entry.identifier()).isEmpty()) {
                    throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                }
                ps.current = entry
            }
        }

        @Suppress("UNCHECKED_CAST")
        val castedWrapper = (Registry.wrappers[classObject] as PrimitiveWrapper<Any?, Any?>?) ?:

        throw GeneralSecurityException("No wrapper found for " + d.name)

        // The wrapper's input class must equal the class the primitive set was built for, or wrap
        // is never reached.
        if (castedWrapper.inputClass() != d) {
            throw GeneralSecurityException(
                "Wrong input primitive class,"
                        + " expected "
                        + castedWrapper.inputClass()
                        + ", got "
                        + d
            )
        }
        return castedWrapper.wrap(ps)
    }

    /**
     * The new key id is redrawn until no key in the builder's keyset uses it. The nested
     * synchronized(this) and the synchronized hasKeyId take the same monitor, which is reentrant.
     * The key is always created ENABLED.
     */
    @Throws(GeneralSecurityException::class)
     fun createKey(template: KeyTemplate): KeyEntry {
        synchronized(this) {
            val x0: KeyData = Registry.newKeyData(template)
            val keyId = synchronized(this) {
                var candidate = nextNonZeroInt()
                while (hasKeyId(candidate)) {
                    candidate = nextNonZeroInt()
                }
                candidate
            }
            val builder = KeyEntry.newBuilder()
            builder.c()
            KeyEntry.setKeyData(builder.b as KeyEntry, x0)
            builder.c()
            KeyEntry.setKeyId(builder.b as KeyEntry, keyId)
            builder.c()
            KeyEntry.enable(builder.b as KeyEntry)
            var q = template.outputPrefix()
            // A template with UNKNOWN_PREFIX gets TINK instead, so the stored key never carries
            // the prefix that getPrimitive rejects.
            if (q == OutputPrefix.UNKNOWN_PREFIX) {
                q = OutputPrefix.TINK
            }
            builder.c()
            KeyEntry.setOutputPrefix(builder.b as KeyEntry, q)
            return builder.a() as KeyEntry
        }
    }

    /**
     * The request is marked and tagged on the calling thread, and the DeliveryRunnable then runs
     * on the handler's executor.
     */
    fun deliverResponse(request: Request<*>, response: Response<*>, error: Completion?) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(DeliveryRunnable(request, response, error))
    }

    /**
     * Mode 0 prints to a PrintStream, and every other mode prints to a PrintWriter.
     */
    fun printText(string: String?) {
        when(mode){
            0 -> (target as PrintStream).print(string)
            else -> (target as PrintWriter).print(string)
        }

    }

    /**
     * A TemplateException is printed through its own method for each output type, and anything
     * else uses printStackTrace.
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

    fun printNewLine() {
        when(mode){
            0 -> (target as PrintStream).println()
            else -> (target as PrintWriter).println()
        }
    }

    fun printLine(line: Any?) {
        when(mode){
            0 ->  (target as PrintStream).println(line)
            else ->  (target as PrintWriter).println(line)
        }
    }


}
