#!/bin/sh
# Stands in for the WebLogic deinstall.sh: shows the arguments it was given and succeeds.
# The plugin's uninstall removes the Oracle home itself afterwards.
echo "deinstall.sh (stand-in) arguments: $*"
exit 0
