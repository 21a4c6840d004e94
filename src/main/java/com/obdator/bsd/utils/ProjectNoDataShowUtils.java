package com.obdator.bsd.utils;

/**
 * Shows or hides a screen's ProjectNoDataLayout.
 */
public class ProjectNoDataShowUtils {

    /**
     * What the empty list would hold.
     */
    public enum ProjectDataTypeMode {
        MESSAGE, NOVIDEOLIST
    }

    private static final ProjectNoDataShowUtils INSTANCE = new ProjectNoDataShowUtils();

    public static ProjectNoDataShowUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The list is empty: the placeholder shows the hint.
     */
    public void projectDefaultNoData(ProjectNoDataLayout layout, ProjectDataTypeMode mode, String hint) {
        layout.showNoData(mode, hint);
    }

    /**
     * Data arrived: the placeholder goes.
     */
    public void projectGetDataStatus(ProjectNoDataLayout layout) {
        layout.hideNoData();
    }
}
