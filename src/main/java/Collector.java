/*
 * Stores each geometry a marker reports in a vector, shows that vector in the given Swing list and
 * prints it to standard output.
 */
import igg.view.draw.Displayable;
import igg.view.listener.MarkerListener;

import java.util.Vector;

import javax.swing.JList;

public class Collector implements MarkerListener {
    
    private JList displayList;
    private Vector<Displayable> memList;

    public Collector(JList disp) {
        
        displayList = disp;
        memList = new Vector<Displayable>();
        
        disp.setListData(memList);
        
    }
    
    @Override
    public void createdGeometry(Displayable d){
        memList.addElement(d);
        // Setting the list data again after each add makes the list pick up the new element.
        displayList.setListData(memList);
        System.out.println(d);
    }

}
