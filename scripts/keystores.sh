#!/bin/sh
# Makes the key stores that the TLS system reads from its working directory, where they are
# missing: serverStore (read by StartUp0 and StartUp1) and clientStore (read by ConnectionAgent),
# each holding its own key pair (CN=server, CN=client) and trusting the other's certificate.
# Password "password", as the code names it. Usage: scripts/keystores.sh [directory]
set -e
cd "${1:-.}"
[ -f serverStore ] && [ -f clientStore ] && exit 0
k() { out=$(keytool "$@" -storepass password 2>&1) || { echo "$out" >&2; exit 1; }; }
rm -f serverStore clientStore server.cer client.cer
for side in server client; do
	k -genkeypair -alias $side -dname CN=$side -keyalg RSA -keysize 2048 -validity 3650 \
		-storetype JKS -keystore ${side}Store -keypass password
	k -exportcert -alias $side -keystore ${side}Store -file $side.cer
done
k -importcert -noprompt -alias client -file client.cer -keystore serverStore
k -importcert -noprompt -alias server -file server.cer -keystore clientStore
rm -f server.cer client.cer
echo "made serverStore and clientStore in $(pwd)"
