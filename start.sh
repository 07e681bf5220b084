#!/usr/bin/env bash
# Starts the app under Robolectric, with the stand-in backend on this machine (see README).
# Usage: ./start.sh [--backend-down [--retry]] [--link URL] [--screen CLASS]
#                   [--tap TEXT | --type TEXT | --location LAT,LNG | --geocode [LAT,LNG]]...
set -euo pipefail
cd "$(dirname "$0")"
usage="usage: $0 [--backend-down [--retry]] [--link URL] [--screen CLASS] [--tap TEXT | --type TEXT | --location LAT,LNG | --geocode [LAT,LNG]]..."
args=()
steps=0
while [ $# -gt 0 ]; do
  case "$1" in
    --backend-down) args+=(-Dbackend=down) ;;
    --retry) args+=(-Dretry=true) ;;
    --link|--screen) [ $# -ge 2 ] || { echo "$usage" >&2; exit 2; }; args+=("-D${1#--}=$2"); shift ;;
    --tap|--type|--location|--geocode) [ $# -ge 2 ] || { echo "$usage" >&2; exit 2; }
      steps=$((steps + 1)); args+=("-Dstep.$steps=${1#--}:$2"); shift ;;
    *) echo "$usage" >&2; exit 2 ;;
  esac
  shift
done
mvn -B -q -Dstyle.color=never test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}" 2>&1 | grep -v 'Robolectric\] WARN'
