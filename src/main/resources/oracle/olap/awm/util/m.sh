#!/bin/sh
# Compiles and runs OLAPITest.java, which awmutil wrote next to this script; it replays the
# session files it lists. CLASSPATH must name the AWM classes and the H2 jar.
# Usage: sh m.sh user password host:port:sid
cd "$(dirname "$0")" || exit 1
javac -cp "$CLASSPATH" OLAPITest.java && java -cp "$CLASSPATH:." OLAPITest "$@"
