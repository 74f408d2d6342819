/*
 * Callback that restore hands the data to before it writes the output.
 */
package valnenex.core.data;

public interface IDataManager
{
	public void ManageData(IData data); 
}
