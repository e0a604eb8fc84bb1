/*
 * A string channel that shows every sent value in its own window. The constructor builds a shell
 * with a Sent list on the default display's UI thread and waits for that to finish, so shell and
 * sentList are set before send can use them. send first hands the value to the underlying channel,
 * and only after that call returns does it add the value to the list on the UI thread.
 */
package apx.swt;

import apx.lang.ApxInterruptedException;
import apx.lang.Chan;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public final class SWTChan extends Chan<String> {

	Shell shell;
	List sentList;

	public SWTChan(final String name) {
		// create a new shell

		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				shell = new Shell();
				shell.setText(name);
				shell.setLayout(new GridLayout());

				final Group sentGroup = new Group(shell, SWT.NONE);
				sentGroup.setText("Sent");
				sentGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						true));
				sentGroup.setLayout(new GridLayout());

				sentList = new List(sentGroup, SWT.SINGLE);
				sentList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						true));
				sentList.setEnabled(true);

				shell.open();
				shell.pack();
			}
		});
	}

	@Override
	public void send(final String value) throws ApxInterruptedException {
		// If super.send throws ApxInterruptedException, the value is not listed.
		super.send(value);
		shell.getDisplay().syncExec(new Runnable() {
			public void run() {
				sentList.add(value);
			}
		});
	}

}
