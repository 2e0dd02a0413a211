/*
 * Function object whose behaviour is chosen by kind, with one shared instance per kind in the
 * companion. Kind 2 wraps a value in SqlLong. Kind 3 and above turn a SqlColumnType into a column
 * definition of the form name, space, SQL type.
 */
package unnamed

class SqlTypeMapper(val kind: Byte) : Function1<Any?, Any?> {

    companion object {
        val firstKind = SqlTypeMapper(0)

        val secondKind = SqlTypeMapper(1)

        val thirdKind = SqlTypeMapper(2)

        val fourthKind = SqlTypeMapper(3)
    }

    override fun invoke(p1: Any?): Any? {
        when(kind){
            // Kinds 0 and 1 only cast the argument to Number, throwing ClassCastException
            // otherwise, and always return null.
            0.toByte() -> {
                (p1 as Number).toInt()
                return null
            }
            1.toByte() -> {
                (p1 as Number).toInt()
                return null
            }
            2.toByte() -> {
                // A false argument gives the default SqlLong. Any other argument must be an Int,
                // or the cast throws.
                return if (p1 == false) {
                    SqlLong(SqlLong.defaultValue)
                } else {
                    val h = FlowJoinHelper.fromInt(p1 as Int)
                    SqlLong(h)
                }
            }
            else -> {
                p1 as SqlColumnType
                val columnName = SqlTypeNames.nameOf(p1)
                // the column type follows the declaration order of the enum
                var columnType = when (p1.ordinal) {
                    1 -> {
                        "INTEGER PRIMARY KEY AUTOINCREMENT"
                    }

                    2 -> {
                        "BLOB"
                    }

                    3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 17 -> {
                        "INTEGER"
                    }

                    9, 10, 15, 16 -> {
                        "REAL"
                    }


                    else -> {
                        "COLUMN_UNSPECIFIED"
                    }
                }
                // The builder capacity equals the name, one space and the type. For example, a
                // name of length 2 with INTEGER needs 2 + 1 + 7 = 10 characters.
                return MathOps.concat(StringBuilder(columnType.length + (columnName.length + 1)), columnName, " ", columnType)
            }
        }
    }

}
