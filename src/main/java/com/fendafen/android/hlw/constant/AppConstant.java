/*
 * Lookup tables for the filter and sort pickers. Each label array pairs by index with a value
 * array, so a choice at position i reads its value at the same i in the matching array. Numeric
 * ranges are {min, max}, where 0 on a side means no bound on that side, as the "no limit" and "and
 * above" labels show.
 */
package com.fendafen.android.hlw.constant;

public class AppConstant {
    //价格范围
    public static final String[] PRICE_DATA_STRING = { "不限", "20万以下", "20 - 40万", "40 - 60万", "60 - 80万",
        "80 - 100万", "100 - 120万", "120 - 150万", "150 - 200万", "200 - 300万", "300万以上" };
    /**
     * Bounds are in units of 10,000 (万), as in the labels. For example, index 10 "300万以上" gives
     * {300, 0}, which is min 300 with no max, and index 0 "不限" gives {0, 0}.
     */
    public static final double[][] PRICE_DATA_DOUBLE = { { 0, 0 }, { 0, 20 }, { 20, 40 }, { 40, 60 }, { 60, 80 },
        { 80, 100 }, { 100, 120 }, { 120, 150 }, { 150, 200 }, { 200, 300 }, { 300, 0 } };

    public static final String[] PRICE_DATA2_STRING = { "不限", "500元以下/月", " 500-1000元/月", " 1000-1500元/月",
        " 1500-2000元/月", " 2000-3000元/月", " 3000-4500元/月", " 4500-5000元/月", " 5000-8000元/月", " 8000-10000元/月",
        " 10000元以上/月" };
    public static final double[][] PRICE_DATA2_DOUBLE = { { 0, 0 }, { 0, 500 }, { 500, 1000 }, { 1000, 1500 },
        { 1500, 2000 }, { 2000, 3000 }, { 3000, 4500 }, { 4500, 5000 }, { 5000, 8000 }, { 8000, 10000 }, { 10000, 0 } };

    public static final String[] PRICE_DATA3_STRING = { "不限", "3000元以下/㎡", "3000-5000元/㎡", "5000-6000元/㎡",
        "6000-7000元/㎡", "7000-8000元/㎡", "8000-9000元/㎡", "9000-10000元/㎡", "10000元以上/㎡" };
    public static final double[][] PRICE_DATA3_DOUBLE = { { 0, 0 }, { 0, 3000 }, { 3000, 5000 }, { 5000, 6000 },
        { 6000, 7000 }, { 7000, 8000 }, { 8000, 9000 }, { 9000, 10000 }, { 10000, 0 } };

    /**
     * Both outer arrays list the three price tables in the same order, so one index picks a label
     * set in PRICE_STRING and its ranges in PRICE_DATA; keep them aligned when adding a table.
     */
    public static final String[][] PRICE_STRING = { PRICE_DATA_STRING, PRICE_DATA2_STRING, PRICE_DATA3_STRING };
    public static final double[][][] PRICE_DATA = { PRICE_DATA_DOUBLE, PRICE_DATA2_DOUBLE, PRICE_DATA3_DOUBLE };
    //面积范围
    public static final String[] AREA_DATA_STRING = { "不限", "50平米以下", "50 - 70平米", "70 - 90平米", "90 - 110平米",
        "110 - 130平米", "130 - 150平米", "150 - 200平米", "200 - 250平米", "250 - 300平米", "300平米以上" };
    public static final double[][] AREA_DATA_DOUBLE = { { 0, 0 }, { 0, 50 }, { 50, 70 }, { 70, 90 }, { 90, 110 },
        { 110, 130 }, { 130, 150 }, { 150, 200 }, { 200, 250 }, { 250, 300 }, { 300, 0 } };

    public static final String[] SORT_DATA_STRING = { "默认", "面积由小到大", "面积由大到小", "总价由低到高", "总价由高到低", "单价由低到高", "单价由高到低" };
    /**
     * Each pair is {sort field, direction}, and the default entry uses empty strings for both.
     */
    public static final String[][] SORT_DATA_DATA = { { "", "" }, { "mj", "asc" }, { "mj", "desc" },
        { "Hireprice", "asc" }, { "Hireprice", "desc" }, { "danjia", "asc" }, { "danjia", "desc" } };

    public static final String[] SORT2_DATA_STRING = { "默认", "单价由低到高", "单价由高到低" };
    public static final String[][] SORT2_DATA_DATA = { { "", "" }, { "i", "asc" }, { "i", "desc" } };

    public static final String[] SORT3_DATA_STRING = { "默认", "等级由低到高", "等级由高到低" };
    public static final String[][] SORT3_DATA_DATA = { { "", "" }, { "i", "asc" }, { "i", "desc" } };

    public static final String[] STRUCT_DATA_STRING = { "不限",  "一室", " 二室", " 三室", " 四室", " 五室", " 五室以上" };
    /**
     * Room count for each label index: 0 matches "不限" and 6 matches "five rooms and more".
     */
    public static final int[] STRUCT_DATA_DATA = { 0, 1, 2, 3, 4, 5, 6 };
}
