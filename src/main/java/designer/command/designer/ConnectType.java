package designer.command.designer;

/**
 * It is a class help distinguish the different situation for connection.
 *
 */
public class ConnectType {
	/**
	 * Plain int codes, so every value must stay distinct across both groups.
	 */
	public static final int WITHOUT_SOURCE_TARGET = 0;
	public static final int WITHOUT_SOURCE = 1;
	public static final int WITHOUT_TARGET = 2;
	public static final int WITH_SOURCE_TARGET = 3;

	public static final int MOVE_TEMP_TEMP = 4;
	public static final int MOVE_SYMBOL_SYMBOL = 5;
	public static final int MOVE_SYMBOL_TEMP = 6;
	public static final int MOVE_TEMP_SYMBOL = 7;
}
