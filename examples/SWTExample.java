import apx.swt.SWTChan;
import apx.swt.SWTProcess;

import org.eclipse.swt.widgets.Display;

/**
 * Two SWTProcess windows joined through two SWTChan windows: what one process sends shows in the
 * channel's window and arrives in the other process. Runs until every window is closed.
 */
public class SWTExample {
	public static void main(String[] args) {
		Display display = Display.getDefault();
		SWTChan leftToRight = new SWTChan("left to right");
		SWTChan rightToLeft = new SWTChan("right to left");
		new SWTProcess("left", rightToLeft, leftToRight);
		new SWTProcess("right", leftToRight, rightToLeft);
		while (display.getShells().length > 0) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
		System.exit(0);
	}
}
