/*
 * Source range from a start point to an end point, each stored with the column as x and the line
 * as y.
 */
package lanlevik;

import java.awt.Point;
import java.util.Vector;

public class DebugObj {
	
	public Point first;
	public Point last;
	
	public DebugObj(int l1, int c1, int l2, int c2) {
		first = new Point(c1, l1);
		last = new Point(c2, l2);
	}
	
	static DebugObj[] toArray(Vector<DebugObj> vector) {
		DebugObj[] tab = new DebugObj[vector.size()];
		vector.toArray(tab);
		return tab;
	}
	
	public DebugObj fusionne(DebugObj obj) {
		return new DebugObj( obj.first.y < first.y ? obj.first.y : first.y , obj.first.x < first.x ? obj.first.x : first.x, obj.last.y > last.y ? obj.last.y : last.y, obj.last.x > last.x ? obj.last.x : last.x);
	}
	
}
