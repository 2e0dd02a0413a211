/*
 * Lazily builds this vendor's chip list from three entry shapes: a name with three integers, a
 * name with one integer, and a bare name. Most newer entries pair a part code with a model number
 * through the .. operator declared in Unisoc.kt, so those entries take a name list rather than a
 * single string.
 */
package com.velrilio.performance.data

import com.velrilio.performance.domain.SoC

/**
 * For example, "S5E9830".."990" becomes listOf("S5E9830", "990"), so one entry is reachable under
 * both names. Entry 7880 passes zeros for its first two values and 91 as its third, so only its
 * third value is nonzero.
 */
val samsung by lazy {
    listOf(
        SoC("S5E3830".."850", 222, 868, 32),
        SoC("S5E8805".."880", 600, 1600, 131),
        SoC("S5E9630".."980", 646, 1661, 174),
        SoC("S5E9830".."990", 840, 2670, 585),
        SoC("S5E9815".."1080", 888, 3244, 512),
        SoC("S5E8825".."1280", 851, 1913, 229),
        SoC("S5E8535".."1130", 929, 2128, 121),
        SoC("S5E8835".."1380", 999, 2758, 303),
        SoC("S5E8845".."1480", 1168, 3503, 332),
        SoC("S5E8855".."1580", 1360, 3893, 1331),
        SoC("S5E9840".."2100", 1356, 3348, 765),
        SoC("S5E9925".."2220", 1582, 3669, 1003),
        SoC("S5E9945".."2400", 2196, 6964, 3406),
        SoC("S5E9955".."2500", 2522, 9015, 4091),
        SoC("S5E9965".."2600", 3455, 11621, 4000),
        SoC("5433"),
        SoC("7420", 172),
        SoC("7580"),
        SoC("7870"),
        SoC("7880", 0, 0, 91),
        SoC("7872", 0, 0, 28),
        SoC("7884", 254, 802, 32),
        SoC("7885", 334, 862, 52),
        SoC("7904", 286, 937, 37),
        SoC("8890", 321, 885, 273),
        SoC("8895", 418, 1429, 262),
        SoC("9609", 350, 950, 100),
        SoC("9610", 373, 1042, 113),
        SoC("9611", 370, 1103, 91),
        SoC("S5E9810".."9810", 559, 1840, 370),
        SoC("S5E9820".."9820", 741, 2317, 404),
        SoC("S5E9825".."9825", 669, 2354, 434),
    )
}
