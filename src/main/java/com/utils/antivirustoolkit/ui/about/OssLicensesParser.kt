/*
 * Parses license data split across two streams: metadata lines of the form "offset:length name",
 * and one text stream holding all licenses back to back. parseLicenses reads the text bytes once
 * and turns each line into a ThirdPartyLicenseMetadata. It then gives readLicense a fresh stream
 * over those bytes for each entry, so readLicense can skip to that entry's offset and read exactly
 * its length. A malformed line or a short read throws instead of returning partial results.
 */
package com.utils.antivirustoolkit.ui.about

import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.InputStream

object OssLicensesParser {
    /**
     * A line such as "120:1024 Some Library" gives offset 120, length 1024 and name "Some
     * Library". Any extra spaces after the first become part of the name.
     */
    private val LINE_REGEX = Regex("""^(?<offset>\d+):(?<length>\d+) (?<libraryName>.+)$""")
    /**
     * Throws IllegalArgumentException when the line fails to match, for example a blank line, or
     * when a number does not fit, such as a length above Int.MAX_VALUE.
     */
    private fun getLicenseMetadata(line: String): ThirdPartyLicenseMetadata =
        LINE_REGEX.matchEntire(line)?.run {
            ThirdPartyLicenseMetadata(
                groups["libraryName"]?.value
                    ?: throw IllegalArgumentException("Metadata library name invalid: $line"),
                groups["offset"]?.value?.toLongOrNull()
                    ?: throw IllegalArgumentException("Metadata offset invalid: $line"),
                groups["length"]?.value?.toIntOrNull()
                    ?: throw IllegalArgumentException("Metadata length invalid: $line")
            )
        } ?: throw IllegalArgumentException("Metadata line invalid: $line")

    fun parseLicenses(
        licensesMetadata: InputStream,
        licensesText: InputStream
    ): ArrayList<ThirdPartyLicense> {
        // The licensesText stream is read fully but left open for the caller. The metadata reader
        // is closed by use.
        val licensesBytes = licensesText.readBytes()
        val metadataList = licensesMetadata.bufferedReader().use { reader ->
            reader.lineSequence().map(::getLicenseMetadata).toList()
        }
        // Each entry gets a new stream starting at byte 0, so offsets are absolute and the entries
        // can come in any order.
        return metadataList.mapTo(ArrayList()) { metadata ->
            licensesBytes.inputStream().use { stream ->
                readLicense(metadata, stream)
            }
        }
    }

    fun readLicense(
        metadata: ThirdPartyLicenseMetadata,
        stream: ByteArrayInputStream
    ): ThirdPartyLicense {
        // Skip bytes until metadata offset is reached
        var remainingToSkip = metadata.offset
        // skip may return 0 before the end of the stream. Reading one byte tells a stalled skip,
        // which then advances by one, apart from the true end, which throws.
        while (remainingToSkip > 0) {
            val skipCount = stream.skip(remainingToSkip)
            if (skipCount <= 0) {
                if (stream.read() == -1) {
                    throw EOFException("Reached end of stream before skipping ${metadata.offset} bytes")
                }
                remainingToSkip -= 1
            } else {
                remainingToSkip -= skipCount
            }
        }

        // Read bytes, fewer may be returned per call to read()
        val bytes = ByteArray(metadata.length)
        var bytesRead = 0
        // A single read may return fewer bytes than asked, so the loop continues until the full
        // length is read or the stream ends.
        while (bytesRead < metadata.length) {
            val read = stream.read(bytes, bytesRead, metadata.length - bytesRead)
            if (read == -1) break
            bytesRead += read
        }

        val truncatedBytes = if (bytesRead != bytes.size) bytes.copyOf(bytesRead) else bytes
        // A short read throws EOFException. A length of 0 yields an empty string, and
        // decodeToString decodes the bytes as UTF-8.
        if (truncatedBytes.size != metadata.length) throw EOFException()

        return ThirdPartyLicense(
            metadata.libraryName,
            truncatedBytes.decodeToString()
        )
    }
}
