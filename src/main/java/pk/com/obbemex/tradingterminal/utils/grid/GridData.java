/*
 * Holds one table row as a list of cell values indexed by column. The second constructor places
 * name at 0 and symbol at 1, then pads with "" up to size, so size 5 gives five cells. getDataAt
 * returns " " for null cells, and contains trims its argument while indexOf does not.
 */
package pk.com.obbemex.tradingterminal.utils.grid;

import java.util.List;
import java.util.Vector;

public class GridData 
{

    List data = new Vector();
    
    public GridData(List data)
    {
        this.data = data;
    }

    public GridData(Object stockName, Object stockSymbol, int size)
    {
        data.add(stockName);
        data.add(stockSymbol);

        for (int i = 2; i < size; i++)
        {
            data.add("");
        }
    }

    public void setDataAt(int index, Object object)
    {
        data.set(index, object);
        
    }
    
    public Object getDataAt(int index)
    {
        if(data.get(index) != null)
            return data.get(index);
        else
            return new String(" ");        
    }
    
    public int indexOf(String obj)
    {
        return data.indexOf(obj);
    }
    
    public boolean contains(String obj)
    {
        return data.contains(obj.trim());
    }
}
