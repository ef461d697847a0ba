package plugin;

/**
 * Stand-in for the host program's type of a plug-in's configuration window: the host fills the
 * fields before it shows the window and reads them back after.
 */
public interface FNNXConfigurationWindow {

    String[] getFields();

    void setFields(String[] f);
}
