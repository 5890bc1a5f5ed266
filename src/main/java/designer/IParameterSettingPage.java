package designer;

/**
 * The parameter tab of a rule view; the editor keeps it and hands it out as an adapter.
 */
public interface IParameterSettingPage {
}
