package designer;

/**
 * The variable tab of a rule view; the editor keeps it and hands it out as an adapter.
 */
public interface IVariableSettingPage {
}
