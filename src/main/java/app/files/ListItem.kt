/*
 * Wraps one file-system entry as a FileDirItem whose equality, hash and text form come from its
 * six constructor values. A null name reaches the base class as an empty string but stays null in
 * mName.
 */
package app.files

import com.utils.antivirustoolkit.data.file_manager.FileDirItem

class ListItem(
    val mPath: String, val mName: String?, val mIsDirectory: Boolean, val mChildren: Int, val mSize: Long,
    val mModified: Long
) : FileDirItem(mPath, mName ?: "", mIsDirectory, mChildren, mSize, mModified) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ListItem)
            return false

        // Only another ListItem with all six fields equal matches, which keeps equals consistent
        // with hashCode, since that hashes the same fields.
        return mPath == other.mPath &&
                mName == other.mName &&
                mIsDirectory == other.mIsDirectory &&
                mChildren == other.mChildren &&
                mSize == other.mSize &&
                mModified == other.mModified
    }

    override fun hashCode(): Int {
        var result = mPath.hashCode()
        // mName is nullable; Kotlin's hashCode on a null receiver gives 0, so a nameless item
        // still hashes.
        result = (31 * result) + mName.hashCode()
        result = (31 * result) + mIsDirectory.hashCode()
        result = (31 * result) + mChildren
        result = (31 * result) + mSize.hashCode()
        result = (31 * result) + mModified.hashCode()
        // isSectionTitle and isGridTypeDivider are always false
        result = (31 * result) + false.hashCode()
        result = (31 * result) + false.hashCode()

        return result
    }

    override fun toString(): String {
        return "ListItem(mPath=$mPath, mName=$mName, mIsDirectory=$mIsDirectory, mChildren=$mChildren, mSize=$mSize, mModified=$mModified, isSectionTitle=false, isGridTypeDivider=false)"
    }
}
