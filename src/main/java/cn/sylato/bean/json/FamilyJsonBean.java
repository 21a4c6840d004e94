package cn.sylato.bean.json;

/**
 * Family list / family requests.
 */
public class FamilyJsonBean {

    public static class FamilyList {
    }

    public static class Family {
    }
}
