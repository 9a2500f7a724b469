package util;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes generated source text to a stream, indenting each line by the blocks it stands in:
 * begin(s) writes s and "{" and opens a block, end() closes it with "}".
 */
public class CodeGenerator {

	private DataOutputStream out;
	private int level = 0;
	private boolean lineStart = true;

	public CodeGenerator(DataOutputStream out, String language) {
		this.out = out;
	}

	public void print(String s) throws IOException {
		if(lineStart) {
			for(int i = 0; i < level; i++)
				out.writeBytes("\t");
			lineStart = false;
		}
		out.write(s.getBytes("UTF-8"));
	}

	public void println(String s) throws IOException {
		print(s);
		println();
	}

	public void println() throws IOException {
		out.writeBytes("\n");
		lineStart = true;
	}

	public void begin(String s) throws IOException {
		println(s + "{");
		level++;
	}

	public void end() throws IOException {
		if(level > 0)
			level--;
		println("}");
	}

	public void close() throws IOException {
		out.close();
	}
}
