/*
 * Runs a parameterized lookup on the sensors table over a Room SQLiteConnection and maps the first
 * matching row to a SensorModel. The name is bound as text, not spliced into the SQL. Column
 * indexes are resolved by name and throw when a column is missing. The statement is closed in
 * finally on every path, including the early null return.
 */
package app.adapter

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.utils.antivirustoolkit.data.models.SensorModel

/** Room query of one sensor row by name (the sensors table's key); null when there is none. */
class SensorQuery(private val type: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val _stmt = connection.prepare("SELECT * FROM sensors WHERE sensor = ?")
        try {
            _stmt.bindText(1, type)
            val _columnIndexOfSensor = getColumnIndexOrThrow(_stmt, "sensor")
            val _columnIndexOfIsOk = getColumnIndexOrThrow(_stmt, "isOk")
            val _columnIndexOfLastIssued = getColumnIndexOrThrow(_stmt, "lastIssued")
            val _columnIndexOfLastFixed = getColumnIndexOrThrow(_stmt, "lastFixed")
            // step() returning false means no row matched; only the first row is ever read.
            if (!_stmt.step()) return null
            // Each NULL column maps to null. isOk is stored as an integer, and any non-zero value
            // reads as true: 1 gives true and 0 gives false.
            return SensorModel(
                if (_stmt.isNull(_columnIndexOfSensor)) null else _stmt.getText(_columnIndexOfSensor),
                if (_stmt.isNull(_columnIndexOfIsOk)) null else _stmt.getLong(_columnIndexOfIsOk).toInt() != 0,
                if (_stmt.isNull(_columnIndexOfLastIssued)) null else _stmt.getLong(_columnIndexOfLastIssued),
                if (_stmt.isNull(_columnIndexOfLastFixed)) null else _stmt.getLong(_columnIndexOfLastFixed)
            )
        } finally {
            _stmt.close()
        }
    }
}
