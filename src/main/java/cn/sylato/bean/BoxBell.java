package cn.sylato.bean;

/**
 * A bell paired with a base station ("box").
 */
public class BoxBell {
    public String bellUid;
    public String bellName;
    public int state;
    public int type;

    public BoxBell(String bellUid, String bellName, int state, int type) {
        this.bellUid = bellUid;
        this.bellName = bellName;
        this.state = state;
        this.type = type;
    }
}
