#!/usr/bin/env bash
# The README's start command: starts the app's cloud (parse-server on PostgreSQL) and the research-platform
# stand-in on 127.0.0.1, then the app in its host here (Robolectric), printing each screen it shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash server/parse/start.sh
port=8090  # AppContext.BASE_URL defaults to http://127.0.0.1:8090 (setting vascular.base_url)
mkdir -p target
if ! curl -s -o /dev/null "http://127.0.0.1:$port/"; then
  nohup java -Dresearch.port=$port stubs/research-server/ResearchServer.java > target/research-server.log 2>&1 &
  for i in $(seq 1 30); do grep -q "listening" target/research-server.log 2>/dev/null && break; sleep 1; done
fi
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dvascular.base_url=http://127.0.0.1:$port
