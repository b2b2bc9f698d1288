#!/usr/bin/env bash
# Starts the app's cloud on this machine: PostgreSQL (Debian's cluster) and parse-server on 127.0.0.1.
# Settings (environment, with these defaults): PARSE_APP_ID, PARSE_CLIENT_KEY, PARSE_MASTER_KEY, PARSE_PORT, PARSE_DB_URI.
# The app reads the same app id, client key and server URL from its settings (res/values/cloud.xml).
set -euo pipefail
cd "$(dirname "$0")"
export PARSE_APP_ID=${PARSE_APP_ID:-vascular}
export PARSE_CLIENT_KEY=${PARSE_CLIENT_KEY:-vascular-client}
export PARSE_MASTER_KEY=${PARSE_MASTER_KEY:-vascular-master}
export PARSE_PORT=${PARSE_PORT:-1337}
export PARSE_DB_URI=${PARSE_DB_URI:-postgres://vascular:vascular@127.0.0.1:5432/vascular}
if curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" >/dev/null 2>&1; then
  echo "parse-server already running on port $PARSE_PORT"; exit 0
fi
[ -d node_modules/parse-server ] || npm install --no-audit --no-fund --silent
if ! pg_isready -q -h 127.0.0.1; then
  cluster=$(pg_lsclusters -h | awk 'NR==1{print $1" "$2}')
  pg_ctlcluster $cluster start
  for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
fi
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='vascular'\"" | grep -q 1 \
  || su postgres -c "psql -qc \"CREATE ROLE vascular LOGIN PASSWORD 'vascular'\""
su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='vascular'\"" | grep -q 1 \
  || su postgres -c "createdb -O vascular vascular"
nohup node_modules/.bin/parse-server config.json --appId "$PARSE_APP_ID" --clientKey "$PARSE_CLIENT_KEY" \
  --masterKey "$PARSE_MASTER_KEY" --databaseURI "$PARSE_DB_URI" --port "$PARSE_PORT" \
  --serverURL "http://127.0.0.1:$PARSE_PORT/parse" > parse-server.log 2>&1 &
for i in $(seq 1 60); do
  curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" >/dev/null 2>&1 && { echo "parse-server up on 127.0.0.1:$PARSE_PORT"; exit 0; }
  sleep 1
done
echo "parse-server did not start:"; tail -30 parse-server.log; exit 1
