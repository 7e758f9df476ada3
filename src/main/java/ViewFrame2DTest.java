/*
 * Creates a titled ViewFrame2D and adds two points, each with two numbers and a label, then both
 * points again as an array.
 */
import igg.view.ViewFrame2D;

import java.awt.geom.Point2D;

public class ViewFrame2DTest {

	public static void main(String[] args) {
    	ViewFrame2D frame = new ViewFrame2D("TestFrame");
    	
    	Point2D punkt1 = new Point2D.Double(4.0,5.0);
    	Point2D punkt2 = new Point2D.Double(14.0,15.0);
    	
    	frame.add(punkt1,3.0,1.0,"Punkt1");
    	
    	frame.add(punkt2,2.0,5.0,"Punkt2");
    	
    	Point2D[] punktArray = new Point2D[2];
    	punktArray[0]=punkt1;
    	punktArray[1]=punkt2;
    	
    	frame.add(punktArray);
	}

}
