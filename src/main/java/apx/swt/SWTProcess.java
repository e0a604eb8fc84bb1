/*
 * Builds a window for one process with a Sent list, a text field and SEND button, and a Received
 * list, then starts a Sender and a Receiver thread. Typed text goes from the UI thread to the
 * Sender, which writes it to outChannel and records it under Sent. The Receiver reads inChannel
 * and records each value under Received. All three threads share this object's widget fields, and
 * the two helper threads reach them only through the display's syncExec.
 */
package apx.swt;

import apx.lang.Chan;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SWTProcess {

	final Chan<String> inChannel;
	final Chan<String> outChannel;

	Shell shell;
	List sentList;
	List recvList;
	Text sendText;
	Button sendButton;

	/**
	 * The Sender and Receiver are created when the fields are initialised but are started only at
	 * the end of the constructor.
	 */
	Sender sender = new Sender(this);

	Receiver receiver = new Receiver(this);

	public SWTProcess(final String name, final Chan<String> inChannel,
			final Chan<String> outChannel) {
		this.inChannel = inChannel;
		this.outChannel = outChannel;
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

				final Group sendGroup = new Group(shell, SWT.NONE);
				sendGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						false));
				// Two columns put the text field and the button side by side.
				sendGroup.setLayout(new GridLayout(2, false));

				sendText = new Text(sendGroup, SWT.SINGLE);
				sendText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						false));

				// Pressing Enter in the single-line field fires the default selection, which sends
				// the text just as the button does.
				sendText.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(final SelectionEvent e) {
						sender.send();
					}

					public void widgetSelected(final SelectionEvent e) {
					}
				});
				sendButton = new Button(sendGroup, SWT.NONE);
				sendButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						false));
				sendButton.setText("SEND");

				// For a button, a click arrives as widgetSelected, so only that callback sends.
				sendButton.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(final SelectionEvent e) {
					}

					public void widgetSelected(final SelectionEvent e) {
						sender.send();
					}

				});
				
				final Group receiveGroup = new Group(shell, SWT.NONE);
				receiveGroup.setText("Received");
				receiveGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
						true, true));
				receiveGroup.setLayout(new GridLayout());

				recvList = new List(receiveGroup, SWT.NONE);
				recvList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
						true));

				shell.open();
				shell.pack();
			}
		});
		// The threads start only here because both use shell and the widget fields, which stay
		// null until the syncExec above has finished.
		sender.start();
		receiver.start();
	}
}
