#!/usr/bin/env bash
# Builds the native stand-ins into target/native (placeholder until the C sources land).
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/native
