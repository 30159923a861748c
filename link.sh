#!/bin/sh
# Links the manifest and res into target/app.ap_, each id fixed at R.java's by a <public>
# entry and each long font name an alias of its file. $1: android-all's jar.
set -e
rm -rf target/res && mkdir -p target && cp -r src/main/res target/
awk 'BEGIN { print "<resources>" }
/ class [a-z]+ \{/ { type = $5 }
/ int / {
  name = $4; id = substr($6, 1, 10)
  if (type == "style") gsub("_", ".", name)
  printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, id
  if (sub(/.*_fonts_/, "", $4)) printf "<item type=\"raw\" name=\"%s\">@raw/%s</item>\n", name, $4
}
END { print "</resources>" }' src/main/java/com/norrolin/app/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/app.ap_
