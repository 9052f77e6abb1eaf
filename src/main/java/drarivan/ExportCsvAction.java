/*
 * Exports a data source of the current view to a CSV file. It finds the view's sources and asks
 * the user to pick one when there is more than one. It then asks for a target file and writes the
 * table with CsvExporter. Only a DataTable can be exported; any other source, and any exception
 * while writing, is reported through ErrorReporter.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

public final class ExportCsvAction extends ChartAction {

	public ExportCsvAction(ChartControl chart) {
		super(chart);
		super.configure("Export To CSV", "Export To CSV", null);

	}

	public final void actionPerformed(ActionEvent e) {

		ChartArea view;
		if ((view=super.getView())==null)
			return;

		Labeled[] array=DataSources.find(view);
		if (array.length==0) return;

		Labeled sel;
		if (array.length==1)
			sel=array[0];
		else {
			sel=(Labeled) Dialogs.choose("Choose Data Source", array);
		}

		// the choice dialog was cancelled
		if (sel==null) return;

		if (sel instanceof DataTable) {
			try {
				FileChooser      chooser=new FileChooser(new String[0]);
				File             file=chooser.choose(FileChooserMode.Save);

				if (file==null) return;

				FileOutputStream out=new FileOutputStream(file);
				CsvExporter exporter=new CsvExporter();
				exporter.export((DataTable)sel, out);
			}
			catch (Exception ex) {
				ErrorReporter.report(ex.toString());
				ex.printStackTrace();
			}
		}
		else {
			ErrorReporter.report("Unable to export data: "+sel.getName());
		}
	}
}
