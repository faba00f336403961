/*
 * Single callback the area picker calls when OK is pressed with a complete pick.
 */
package unnamed;

/**
 * Told the picked area as "province city district", separated by single spaces.
 */
public interface AreaSelectListener {
    void onAreaSelected(String area);
}
