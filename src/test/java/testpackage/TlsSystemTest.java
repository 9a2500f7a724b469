package testpackage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.net.ssl.SSLContext;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import evmeTra.DataInvocationAccessController;
import evmeTra.InvocationAccessController;
import evmeTra.LocalInvocationHandler;
import evmeTra.SSLUtil;
import evmeTra.ServerSideProxy;
import newagent.ConnectionAgent;
import newagent.ModuleAccessController;

/**
 * The system of README's TLS section, in one JVM: servers and clients read modulePerms3,
 * serverStore and clientStore from the working directory, as the programs do.
 */
class TlsSystemTest {

	static final Duration LIMIT = Duration.ofSeconds(30);

	@BeforeAll
	static void keyStores() throws Exception {
		assertEquals(0, new ProcessBuilder("sh", "scripts/keystores.sh").inheritIO().start().waitFor());
	}

	/** A free loopback port, which ConnectionAgent is pointed at for the module. */
	static int port(String module) throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty(module + "HOST", "127.0.0.1");
		System.setProperty(module + "PORT", "" + port);
		return port;
	}

	/** Runs e on a daemon thread, so that the server threads it starts are daemons too. */
	static void onDaemon(Executable e) throws Exception {
		Throwable[] failed = new Throwable[1];
		Thread t = new Thread(() -> {
			try {
				e.execute();
			} catch (Throwable x) {
				failed[0] = x;
			}
		});
		t.setDaemon(true);
		t.start();
		t.join();
		if (failed[0] != null) throw new AssertionError(failed[0]);
	}

	/** Serves module under its name, as StartUp0 does, on a free port. */
	static int serve(Object module, String name, InvocationAccessController ac) throws Exception {
		int port = port(name);
		onDaemon(() -> new ServerSideProxy(port, ac, SSLUtil.getContext("password", "serverStore", "server"), null)
			.makeRemote(module, name));
		return port;
	}

	@Test
	void mainSystemGetsSafetyInjectionFromBothServers() throws Exception {
		for (String module : new String[] {"PressureDefn", "SISabs"}) {
			System.setProperty("PROXYPORT", "" + port(module));
			onDaemon(() -> (module.equals("SISabs") ? StartUp1.class : StartUp0.class)
				.getMethod("main", String[].class).invoke(null, (Object) new String[0]));
		}
		assertTimeoutPreemptively(LIMIT, () -> {
			MainSystem sys = new MainSystem();
			Object[][] rounds = {{"Off", "Off", 500, "On"}, {"On", "Off", 500, "Off"}, {"Off", "On", 500, "On"},
				{"Off", "Off", 950, "Off"}, {"Off", "Off", 1050, "Off"}, {"Off", "Off", 950, "Off"},
				{"Off", "Off", 800, "On"}, {"Off", "Off", 3000, null}, {"On", "Off", 800, "Off"}};
			for (Object[] r : rounds) {
				sys.setBlock((String) r[0]);
				sys.setReset((String) r[1]);
				if (r[3] == null) {
					RuntimeException e = assertThrows(RuntimeException.class, () -> sys.setWaterPres((Integer) r[2]));
					assertEquals(" In module MainSystem, WaterPres value 3000 out of range ", e.getMessage());
					continue;
				}
				sys.setWaterPres((Integer) r[2]);
				assertEquals(r[3], sys.getSafetyInjection(), "round " + r[0] + "/" + r[1] + "/" + r[2]);
			}
		});
	}

	/**
	 * A client that the server trusts (it holds the server's own key pair) but that modulePerms3
	 * does not grant gets no answer, where the granted client gets the module's.
	 */
	@Test
	void clientNotInModulePerms3GetsNoAnswer() throws Exception {
		int port = serve(new PressureDefn(), "PressureDefn", new ModuleAccessController("modulePerms3"));
		assertTimeoutPreemptively(LIMIT, () -> {
			IPressureDefn granted = (IPressureDefn) ConnectionAgent.getInstance(IPressureDefn.class, "PressureDefn");
			granted.setWaterPres(500);
			assertEquals("TooLow", granted.getPressure());
			IPressureDefn stranger = (IPressureDefn) stub(port, SSLUtil.getContext("password", "serverStore", "server"));
			assertThrows(UndeclaredThrowableException.class, stranger::getPressure);
		});
	}

	/** The per-method policy over TLS: the certificate's subject name and the called method. */
	@Test
	void dataInvocationAccessControllerGrantsAndRefusesMethods(@TempDir Path dir) throws Exception {
		Path perms = Files.writeString(dir.resolve("dataPerms"),
			"PressureDefn setWaterPres(int)\nCN=client\nPressureDefn abs(int)\nCN=client\n");
		int port = serve(new PressureDefn(), "PressureDefn", new DataInvocationAccessController(perms.toString()));
		assertTimeoutPreemptively(LIMIT, () -> {
			IPressureDefn p = (IPressureDefn) stub(port, SSLUtil.getContext("password", "clientStore", "client"));
			p.setWaterPres(3000); // PressureDefn's range check throws: no answer, and the caller goes on
			assertEquals(5, p.abs(-5));
			assertThrows(UndeclaredThrowableException.class, p::getPressure); // a refused call throws what failed, not a null
			// nor, where the result is primitive, a NullPointerException
			UndeclaredThrowableException e = assertThrows(UndeclaredThrowableException.class, () -> p.inRange(1, 2, 3));
			assertTrue(e.getCause() instanceof java.io.IOException);
		});
	}

	/** An input set twice in a round counts with its last value; its edge is taken from the last run. */
	@Test
	void sisAbsComparesAnInputSetTwiceWithTheLastRun() throws Exception {
		SISabs s = new SISabs();
		for (int i = 0; i < 3; i++) {
			if (i == 2) s.setBlock("Off"); // Block On in the last run, and On again at the end
			s.setBlock("On");
			s.setReset("Off");
			s.setPressure("TooLow");
			assertEquals("On", s.getSafetyInjection(), "round " + i); // no Block edge: not overridden
		}
	}

	/** Stands for a module whose calls carry any object; served by an AtomicReference. */
	public interface Holder {
		void set(Object o);
		Object get();
	}

	static Holder holder(int port, SSLContext context) throws Exception {
		return (Holder) LocalInvocationHandler.getStub(Holder.class, "127.0.0.1", port, "Holder", context, null);
	}

	/** A jar in dir holding class Far, which the class path does not hold. */
	static URL farJar(Path dir) throws Exception {
		Path src = Files.writeString(dir.resolve("Far.java"), "public class Far implements java.io.Serializable {}");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), src.toString()));
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(dir.resolve("far.jar")))) {
			jar.putNextEntry(new JarEntry("Far.class"));
			jar.write(Files.readAllBytes(dir.resolve("Far.class")));
		}
		return dir.resolve("far.jar").toUri().toURL();
	}

	static long openFiles() {
		return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	/**
	 * A server with a code base takes its classes in arguments; the client, without one, does not
	 * take them from the server's in a result. Calls leave no socket or class loader open, and a null
	 * argument reaches the server.
	 */
	@Test
	void codeBaseIsEachSidesOwnAndCallsLeaveNothingOpen(@TempDir Path dir) throws Exception {
		URL jar = farJar(dir);
		Object far = new URLClassLoader(new URL[] {jar}).loadClass("Far").getDeclaredConstructor().newInstance();
		int port = port("Holder");
		ModuleAccessController ac = new ModuleAccessController(Files.writeString(dir.resolve("perms"), "Holder CN=client\n").toString());
		onDaemon(() -> new ServerSideProxy(port, ac, SSLUtil.getContext("password", "serverStore", "server"), new URL[] {jar})
			.makeRemote(new AtomicReference(), "Holder"));
		assertTimeoutPreemptively(LIMIT, () -> {
			Holder h = holder(port, SSLUtil.getContext("password", "clientStore", "client"));
			h.set(far);
			assertTrue(assertThrows(UndeclaredThrowableException.class, h::get).getCause() instanceof ClassNotFoundException);
			long open = openFiles();
			for (int i = 0; i < 10; i++) h.set(far);
			open = openFiles() - open;
			assertTrue(open < 5, open + " more open files after 10 calls");
			for (int i = 0; i < 10; i++) h.set(far); // past the JDK's own first loads
			long loaded = ManagementFactory.getClassLoadingMXBean().getTotalLoadedClassCount();
			for (int i = 0; i < 10; i++) h.set(far);
			loaded = ManagementFactory.getClassLoadingMXBean().getTotalLoadedClassCount() - loaded;
			assertTrue(loaded < 5, loaded + " classes loaded anew in 10 calls"); // the server's code base is one loader
			h.set("x");
			h.set(null);
			assertNull(h.get());
			h.set("y");
			assertEquals("y", h.get());
		});
	}

	static class Noted implements Serializable {
		static boolean read;

		private void readObject(ObjectInputStream in) throws Exception {
			in.defaultReadObject();
			read = true;
		}
	}

	/** A trusted client that modulePerms3 does not grant Holder: its argument is not read. */
	@Test
	void argumentOfAClientNotGrantedIsNotRead() throws Exception {
		int port = serve(new AtomicReference(), "Holder", new ModuleAccessController("modulePerms3"));
		assertTimeoutPreemptively(LIMIT, () -> holder(port, SSLUtil.getContext("password", "clientStore", "client")).set(new Noted()));
		assertFalse(Noted.read);
	}

	/** An accept that fails once (here: its time-out) does not stop the server. */
	@Test
	void serverListensOnAfterAFailedAccept() throws Exception {
		int port = port("PressureDefn");
		ServerSideProxy[] proxy = new ServerSideProxy[1];
		onDaemon(() -> (proxy[0] = new ServerSideProxy(port, new ModuleAccessController("modulePerms3"),
			SSLUtil.getContext("password", "serverStore", "server"), null)).makeRemote(new PressureDefn(), "PressureDefn"));
		Field ss = ServerSideProxy.class.getDeclaredField("ss");
		ss.setAccessible(true);
		((ServerSocket) ss.get(proxy[0])).setSoTimeout(100);
		new Socket("127.0.0.1", port).close(); // the accept after this one times out
		Thread.sleep(500);
		((ServerSocket) ss.get(proxy[0])).setSoTimeout(0);
		Thread.sleep(300);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () ->
			assertEquals(5, ((IPressureDefn) stub(port, SSLUtil.getContext("password", "clientStore", "client"))).abs(-5)));
	}

	static Object stub(int port, SSLContext context) throws Exception {
		return LocalInvocationHandler.getStub(IPressureDefn.class, "127.0.0.1", port, "PressureDefn", context, null);
	}
}
