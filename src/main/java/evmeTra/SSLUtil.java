/*
 * Builds a TLS context from a JKS key store file. It also reads the identity of the peer on an
 * established TLS socket, which the server side matches against permission entries.
 */
package evmeTra;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class SSLUtil {

  public static SSLContext getContext(String password, String keyStoreFileName, String trustFileName) throws Exception {

    Provider provider = new Provider();
    Security.addProvider(provider);

    KeyStore keyStore = KeyStore.getInstance("JKS"); 

    keyStore.load(new FileInputStream(keyStoreFileName), password.toCharArray()); 

    KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509", provider);
    // One password both opens the store and recovers its private keys, so they must be the same.
    keyManagerFactory.init(keyStore, password.toCharArray());

    // the trusted certificates are taken from the key store itself
    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("SunX509", provider);
    trustManagerFactory.init(keyStore);

    // The null third argument lets the context use its default source of randomness.
    SSLContext context = SSLContext.getInstance("TLS", provider);
    context.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
    
    context.getServerSocketFactory();
    
    return context;

  }

  public static String getPeerNameFromSocket(SSLSocket s) throws Exception {

    // The first certificate in the peer's chain is the peer's own, and its subject DN text is the
    // invoker name that DataInvocationAccessController compares. A peer that sent no certificate
    // makes getPeerCertificates throw.
    return ((X509Certificate) s.getSession().getPeerCertificates()[0]).getSubjectDN().getName();

  }

}
