#!/usr/bin/env bash
# The start example: builds, then runs com.dalvalix.start.StartExample on Robolectric with the JVM
# settings of the tests (stand-in hosts, trust store). Usage: bash build/start.sh [LINK] < commands
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2 < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=target/hosts \
  -Djavax.net.ssl.trustStore=target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Ddalvalix.standin.keystore=target/standin/server.p12 \
  -Dstart.link="${1:-}" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.dalvalix.start.StartExample
