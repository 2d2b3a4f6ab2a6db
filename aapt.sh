# Packages src/main/res with the AARs' res through Debian's aapt: R for every package, the
# resource APK and the test config that Robolectric reads. Run by Maven (generate-sources).
set -e
T=$(realpath -m "${1:-target}"); rm -rf $T/gen-res $T/generated-sources/r; mkdir -p $T/gen-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=(); P=()
rm -rf $T/aar; mkdir -p $T/aar
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n; done
for d in $T/aar/*/; do
  n=$(basename $d)
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -d $d/res ]; then cp -r $d/res $T/gen-res/$n; S+=(-S $T/gen-res/$n); [ "$pk" != androidx.lifecycle.runtime ] && P+=($pk); fi
done
python3 - $T/gen-res <<'PY'
import re,sys,pathlib
for p in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    s=p.read_text(encoding='utf-8'); o=s
    s=re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s=re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    s=re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
    s=re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s=re.sub(r'\s*android:lStar="[^"]*"', '', s)
    if s!=o: p.write_text(s,encoding='utf-8')
PY
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $extra
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.ssmfrwm
android_merged_assets=$PWD/src/main/assets
P
